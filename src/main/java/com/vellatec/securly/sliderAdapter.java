/*
 * Pager adapter for the intro slides. It builds one page per heading by inflating slide_layout and
 * filling it with the heading and description at the same position. Each page's view doubles as
 * its key.
 */
package com.vellatec.securly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class sliderAdapter extends PagerAdapter {

    Context context;

    public sliderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Parallel to slide_descs: index i of each array belongs to slide i.
     */
    public String[] slide_headings = {
            "Welcome to Securly",
            "Passwords",
            "Notes",
            "Copy",
            "Secure"
    };

    public String[] slide_descs = {
            "Keep your passwords and notes in one place",
            "Save the type, user name and password of each account",
            "Save notes that only you can read",
            "Tap a user name, password or note to copy it",
            "Your data is kept under your own account"
    };

    @Override
    public int getCount() {
        return slide_headings.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.slide_layout, container, false);

        TextView slideHeading = (TextView) view.findViewById(R.id.slide_heading);
        TextView slideDesc = (TextView) view.findViewById(R.id.slide_desc);

        slideHeading.setText(slide_headings[position]);
        slideDesc.setText(slide_descs[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Receives the key returned by instantiateItem, which is the view, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
