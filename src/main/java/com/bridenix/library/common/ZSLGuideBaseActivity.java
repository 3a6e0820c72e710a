package com.bridenix.library.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridenix.library.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the guide shown on first launch: a pager of full-screen images (set with
 * setGuideImages), with a start button on the last one that opens getTargetActivity() with
 * getTargetBundle() and remembers, in the preferences named appPackageName, that the guide was
 * seen. Subclasses set appPackageName and guideEnabled in initData; without guideEnabled the
 * target opens at once.
 */
public abstract class ZSLGuideBaseActivity extends Activity {

    protected String appPackageName;
    protected boolean guideEnabled;

    private ViewPager guidePager;
    private View startButton;
    private final List<String> guideImages = new ArrayList<>();

    protected abstract void initData();

    protected abstract Class<?> getTargetActivity();

    protected abstract Bundle getTargetBundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_guide);
        guidePager = (ViewPager) findViewById(R.id.lib_guide_pager);
        startButton = findViewById(R.id.lib_guide_start);
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateStartButton();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTarget();
            }
        });

        initData();
        if (appPackageName == null) {
            appPackageName = getPackageName();
        }
        if (!guideEnabled) {
            openTarget();
        }
    }

    /** Shows these images (URLs or android.resource URIs) as the guide's pages. */
    protected void setGuideImages(List<String> images) {
        guideImages.clear();
        guideImages.addAll(images);
        guidePager.getAdapter().notifyDataSetChanged();
        updateStartButton();
    }

    private void updateStartButton() {
        boolean onLastPage = !guideImages.isEmpty()
                && guidePager.getCurrentItem() == guideImages.size() - 1;
        startButton.setVisibility(onLastPage ? View.VISIBLE : View.GONE);
    }

    private void openTarget() {
        getSharedPreferences(appPackageName, Context.MODE_PRIVATE).edit()
                .putBoolean(ZSLStartBaseActivity.KEY_GUIDE_SHOWN, true).apply();
        Intent intent = new Intent(this, getTargetActivity());
        Bundle bundle = getTargetBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ZSLGuideBaseActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ZSLGuideBaseActivity.this).load(guideImages.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt when the image list changes.
            return POSITION_NONE;
        }
    }
}
