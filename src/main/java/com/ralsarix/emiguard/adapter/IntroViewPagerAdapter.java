/*
 * Supplies the intro screens to a ViewPager. Each page's title, description and image come from
 * one ScreenItem. A page view is inflated fresh whenever the pager asks for it and removed when
 * the pager drops it. The view itself serves as the page's key object.
 */
package com.ralsarix.emiguard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsarix.emiguard.R;
import com.ralsarix.emiguard.model.ScreenItem;

import java.util.List;

public class IntroViewPagerAdapter extends PagerAdapter {
    final Context mContext;
    final List<ScreenItem> mListScreen;

    public IntroViewPagerAdapter(Context mContext, List<ScreenItem> mListScreen) {
        this.mContext = mContext;
        this.mListScreen = mListScreen;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // against the container; the page is then attached by hand below.
        View layoutScreen = inflater.inflate(R.layout.welcome_layout_screen,null);

        ImageView imgSlide = layoutScreen.findViewById(R.id.intro_img);
        TextView title = layoutScreen.findViewById(R.id.intro_title);
        TextView description = layoutScreen.findViewById(R.id.intro_description);

        title.setText(mListScreen.get(position).getTitle());
        description.setText(mListScreen.get(position).getDescription());
        imgSlide.setImageResource(mListScreen.get(position).getScreenImg());

        // PagerAdapter requires instantiateItem to add the view to the container itself; the pager
        // does not attach it.
        container.addView(layoutScreen);

        // The returned view is the key the pager stores for this page, which is why
        // isViewFromObject can compare by identity.
        return layoutScreen;
    }

    @Override
    public int getCount() {
        return mListScreen.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view, so casting it back and removing it detaches exactly the
        // page built in instantiateItem.
        container.removeView((View)object);
    }
}
