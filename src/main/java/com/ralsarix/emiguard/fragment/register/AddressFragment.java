/*
 * Runs a cascade of pickers. getCountry loads at view creation, choosing a country loads its
 * states, and choosing a state loads its cities. Each choice resets the ids and text below it.
 * countryId, stateId and cityId are the shared state, with 0 meaning "not chosen". validation
 * checks the three ids in order and then the street. Only after that does register send the form,
 * with values earlier steps stored in "userDetail" and PersonalDetailFragment.PASSWORD.
 */
package com.ralsarix.emiguard.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.SplashActivity;
import com.ralsarix.emiguard.adapter.StateAdapter;
import com.ralsarix.emiguard.api.RetrofitClint;
import com.ralsarix.emiguard.model.City;
import com.ralsarix.emiguard.model.Country;
import com.ralsarix.emiguard.model.State;
import com.ralsarix.emiguard.model.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of registration: country, state and city pickers (get_country, get_state, get_city) and the
 * address line, then register with what the earlier steps saved in "userDetail". A new account waits
 * for approval, so success shows the pending notice.
 */
public class AddressFragment extends Fragment {
    private AutoCompleteTextView countryList, stateList, cityList;
    private TextInputLayout countryLayout, stateLayout, cityLayout, streetLayout;
    private TextInputEditText street;
    private ProgressBar progressBar;
    /**
     * 0 means nothing chosen; validation relies on that to tell which picker is still empty.
     */
    private int countryId, stateId, cityId;

    public AddressFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);

        countryList = view.findViewById(R.id.countryList);
        stateList = view.findViewById(R.id.stateList);
        cityList = view.findViewById(R.id.cityList);
        countryLayout = view.findViewById(R.id.countryLayout);
        stateLayout = view.findViewById(R.id.stateLayout);
        cityLayout = view.findViewById(R.id.cityLayout);
        streetLayout = view.findViewById(R.id.streetLayout);
        street = view.findViewById(R.id.street);
        progressBar = view.findViewById(R.id.progressBar);

        Button back = view.findViewById(R.id.back);
        Button register = view.findViewById(R.id.register);
        back.setOnClickListener(v -> Navigation.findNavController(v).navigateUp());
        // The button always goes through validation, never straight to register.
        register.setOnClickListener(v -> validation());

        // Only countries load up front; states and cities wait for the choice above them.
        getCountry();
        return view;
    }

    private void getCountry() {
        RetrofitClint.getInstance().getApi().get_country().enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                // An empty body or a missing list leaves the picker without items and shows no
                // message.
                if (response.body() == null || response.body().getCountry() == null) return;
                List<Country> countries = response.body().getCountry();
                List<String> names = new ArrayList<>();
                for (Country country : countries) names.add(country.getName());
                countryList.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_country, R.id.country, names));
                countryList.setOnItemClickListener((parent, v, position, id) -> {
                    // position refers to the list as filtered by what the user typed, so the
                    // chosen name is mapped back to the full list. Example: names [A, B, C],
                    // typing "C" shows only C at position 0, and indexOf gives 2, C's id. With
                    // duplicate names the first match wins.
                    countryId = countries.get(names.indexOf(parent.getItemAtPosition(position))).getId();
                    countryLayout.setError(null);
                    // The state and city are reset so values from a previous country cannot be
                    // submitted with the new one.
                    stateId = 0;
                    cityId = 0;
                    stateList.setText(null);
                    cityList.setText(null);
                    getState(countryId);
                });
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getState(int country) {
        RetrofitClint.getInstance().getApi().get_state(country).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (response.body() == null || response.body().getState() == null) return;
                // StateAdapter's items are State objects, so the click handler reads the id
                // straight from the item with no name lookup.
                stateList.setAdapter(new StateAdapter(requireContext(), R.layout.item_country, R.id.country,
                        response.body().getState()));
                stateList.setOnItemClickListener((parent, v, position, id) -> {
                    stateId = ((State) parent.getItemAtPosition(position)).getId();
                    stateLayout.setError(null);
                    // A new state invalidates any city chosen before.
                    cityId = 0;
                    cityList.setText(null);
                    getCity(stateId);
                });
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCity(int state) {
        RetrofitClint.getInstance().getApi().get_city(state).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (response.body() == null || response.body().getCity() == null) return;
                List<City> cities = response.body().getCity();
                List<String> names = new ArrayList<>();
                for (City city : cities) names.add(city.getName());
                cityList.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_country, R.id.country, names));
                cityList.setOnItemClickListener((parent, v, position, id) -> {
                    // Same filtered-position mapping as for countries.
                    cityId = cities.get(names.indexOf(parent.getItemAtPosition(position))).getId();
                    cityLayout.setError(null);
                });
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void validation() {
        // Only the street error is cleared here; the picker errors are cleared when a choice is
        // made.
        streetLayout.setError(null);
        // Checks run in order and only the first missing field gets an error. Example: with no
        // state and an empty street, only the state error shows.
        if (countryId == 0) {
            countryLayout.setError("select your country");
        } else if (stateId == 0) {
            stateLayout.setError("select your state");
        } else if (cityId == 0) {
            cityLayout.setError("select your city");
        } else if (Objects.requireNonNull(street.getText()).toString().trim().isEmpty()) {
            streetLayout.setError("enter your address");
        } else {
            register();
        }
    }

    private void register() {
        // Values written by the earlier registration steps; a missing key is sent as null.
        SharedPreferences user = requireContext().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        progressBar.setVisibility(View.VISIBLE);
        // The password comes from a static field on PersonalDetailFragment, not from preferences,
        // so it must still hold what the user entered earlier.
        RetrofitClint.getInstance().getApi().register(user.getString("name", null),
                user.getString("email", null),
                user.getString("accountId", null),
                PersonalDetailFragment.PASSWORD,
                user.getString("referralEmail", null),
                user.getString("businessName", null),
                Objects.requireNonNull(street.getText()).toString().trim(),
                user.getString("mobile", null),
                countryId, stateId, cityId,
                user.getString("photo_url", null)).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus() == 1) {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    // Clearing the task means Back cannot return to the registration screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action", "pending");
                    startActivity(intent);
                } else {
                    // The server's message is shown when present, otherwise a fixed text.
                    String message = response.body() != null ? response.body().getMessage() : null;
                    Toast.makeText(getActivity(), message != null ? message : "registration failed",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
