/*
 * Hosts a FilterFragment on a generic container screen. Callers launch it through the static
 * startActivity helper, which logs an analytics click and starts the activity for a result with
 * request code 100. The screen-source and button-source extras are forwarded unchanged as the
 * fragment's arguments. The up button finishes the screen. Back presses go to the fragment first,
 * so it can consume them. The ViewPager listener callbacks do nothing.
 */
package com.project.vivareal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.project.vivareal.R;
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.view.filter.FilterFragment;

public class FilterActivity extends TrackableActionBarActivity implements ViewPager.OnPageChangeListener {

    public static void startActivity(final Activity activityFrom, String screenSource, String buttonSource) {
        // The analytics event is logged before the launch, once per call.
        AnalyticsManager.getInstance().filterButtonClicked(screenSource, buttonSource);
        final Intent intent = new Intent(activityFrom, FilterActivity.class);
        intent.putExtra("screenSource", screenSource);
        intent.putExtra("buttonSource", buttonSource);

        // The caller receives the outcome in its onActivityResult under request code 100.
        activityFrom.startActivityForResult(intent, 100);
    }

    private ActionBar mActionBar;
    /**
     * The fragment is replaced into the container on every onCreate, so after recreation this
     * field and the displayed fragment are the same instance that onBackPressed queries.
     */
    private FilterFragment filterFragment = new FilterFragment();

    @Override
    public String getScreenName() {
        return "filterScreen";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.generic_container_layout);

        mActionBar = getSupportActionBar();
        mActionBar.setTitle(getString(R.string.filter_actionbar_title));
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // Arguments are set before the fragment is added, so it can read the source extras once it
        // is created.
        filterFragment.setArguments(getIntent().getExtras());

        final FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .replace(R.id.main_frame_content, filterFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the screen; super is still called and its return value is passed
        // back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onBackPressed() {
        // True means the fragment handled back itself and the activity stays; otherwise the
        // default back behaviour closes it.
        if (filterFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
