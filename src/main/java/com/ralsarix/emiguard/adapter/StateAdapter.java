/*
 * Backs a name search over State items: each view shows a state's name in the item_country layout,
 * and nameFilter matches typed text as a case-insensitive substring of that name. Matching reads
 * only the fixed allStates copy, while publishing replaces the adapter's visible items, so getView
 * indexes into the current match set. convertResultToString supplies the name as the text for a
 * chosen item.
 */
package com.ralsarix.emiguard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.model.State;

import java.util.ArrayList;
import java.util.List;

/**
 * allStates is a fixed copy used as the search source. The adapter's own list, which is the same
 * list the caller passed in, is replaced through clear and add.
 */
public class StateAdapter extends ArrayAdapter<State> {
    public final List<State> allStates;
    public final List<State> suggestions;
    private final List<State> stateList;
    private final Context context;

    public StateAdapter(Context context, int resource, int textViewResourceId, List<State> states) {
        super(context, resource, textViewResourceId, states);
        this.stateList = states;
        this.context = context;
        allStates = new ArrayList<>(states);
        suggestions = new ArrayList<>();
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A given convertView is reused, and only a null one is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_country, parent, false);
        }
        // stateList is the list that ArrayAdapter edits through clear and add, so position indexes
        // the current matches.
        State state = stateList.get(position);

        if (state != null) {
            TextView lblName = convertView.findViewById(R.id.country);
            if (lblName != null)
                lblName.setText(state.getName());
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return nameFilter;
    }


    final Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((State) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint gives empty FilterResults with count 0, which publishResults
            // ignores, so the shown list stays as it was.
            if (constraint != null) {
                // suggestions is one shared list that is reused on every pass, so a copy of it is
                // published, which a later pass cannot change while it is shown.
                suggestions.clear();
                for (State state : allStates) {
                    // Both sides are lowercased, so the constraint "ker" matches "Kerala".
                    if (state.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(state);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = new ArrayList<>(suggestions);
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<State> filterList = (ArrayList<State>) results.values;
            // With no matches the visible list keeps the previous result instead of going empty.
            if (results.count > 0) {
                clear();
                for (State state : filterList) {
                    add(state);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
