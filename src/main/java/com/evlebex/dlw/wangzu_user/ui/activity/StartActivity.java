/*
 * Launch screen with two modes chosen by isLogin1. A logged-in user sees a static image, and a
 * one-shot timer opens MainActivity after 3000 ms and finishes. Otherwise a four-page image
 * ViewPager is shown with buttons for web registration and for LoginActivity. A handler registered
 * with MessageManager finishes the screen on messages 1 or 8. Teardown happens in onPause, and
 * only when the activity is finishing.
 */
package com.evlebex.dlw.wangzu_user.ui.activity;

import and.base.activity.kinds.ActivityCollector;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.R;
import com.evlebex.dlw.wangzu_user.base.BaseActivity;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.util.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TimerTask task;
    /**
     * A daemon timer, so its thread does not keep the process alive; it is set to null once
     * cancelled, which lets both onPause and the task check it before cancelling.
     */
    private Timer timer = new Timer(true);


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ActivityCollector.removeActivity(this);

        c(R.id.zxbl, new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mActivity, WebviewActivity.class);
                // Opens the registration page, built as Configs.API plus "Wap/Register", in
                // WebviewActivity with the zxkk title.
                intent.putExtra("url", Configs.API + "Wap/Register");
                intent.putExtra("title", getString(R.string.zxkk));
                startActivity(intent);

            }
        });

        c(R.id.wsckr, new View.OnClickListener() {
            @Override public void onClick(View v) {
                intent(LoginActivity.class);
            }
        });

        // The logged-in mode hides the login and register block and the ljhk button, and shows the
        // launch image instead.
        if (isLogin1()) {
            f(R.id.ll_dlzc).setVisibility(View.GONE);
            f(R.id.ljhk).setVisibility(View.GONE);
            findViewById(R.id.iv).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv)).setImageResource(R.drawable.qidongye);
            initTimer();
        } else {
            initViewPager();
        }
        // Messages 1 and 8 both finish this screen, and other values are ignored; the handler is
        // kept in mHandler so onPause can remove the same instance.
        MessageManager.getInstance().addHandler(mHandler = new Handler() {
            @Override public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                    case 8:
                        finish();
                        break;
                }
            }
        });

        c(R.id.ljhk, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Opens the detail page with id "12" appended to Configs.wap_detail, without
                // passing a title.
                startActivity(new Intent(mActivity, WebviewActivity.class)
                        .putExtra("url", Configs.wap_detail + "12"));
            }
        });
    }

    private Handler mHandler;

    @Override protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, not on every pause. It swaps in an
        // empty layout, unregisters the handler, and cancels and clears both the timer and the
        // task so the scheduled jump cannot fire afterwards.
        if (isFinishing()) {
            setContentView(R.layout.view_empty);
            MessageManager.getInstance().removeHandler(mHandler);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if(task != null){
                task.cancel();
                task = null;
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    private void initTimer() {
        task = new TimerTask() {
            public void run() {
                // The field is copied to a local, so the null check and cancel use the same
                // reference even if onPause clears the field meanwhile.
                Timer t = timer;
                if (t != null) {
                    t.cancel();
                    timer = null;
                }
                if(task != null){
                    // Cancels this task itself, then clears the field so onPause finds nothing
                    // left to cancel.
                    cancel();
                    task = null;
                }
                // Runs on the timer's thread 3000 ms after scheduling, opening MainActivity and
                // then finishing this screen.
                intent(MainActivity.class);
                finish();
            }
        };
        // Scheduled once with no repeat; it only runs in the logged-in mode.
        timer.schedule(task, 3000);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setVisibility(View.VISIBLE);

        // Final so the adapter can capture it; pages appear in the order rky2, rky3, rky4, rky1.
        final List<View> views = new ArrayList<>();

        View view1 = View.inflate(this, R.layout.item_viewpager_iv, null);
        ((ImageView) view1.findViewById(R.id.iv)).setImageResource(R.drawable.rky2);
        views.add(view1);

        View view2 = View.inflate(this, R.layout.item_viewpager_iv, null);
        ((ImageView) view2.findViewById(R.id.iv)).setImageResource(R.drawable.rky3);
        views.add(view2);

        View view3 = View.inflate(this, R.layout.item_viewpager_iv, null);
        ((ImageView) view3.findViewById(R.id.iv)).setImageResource(R.drawable.rky4);
        views.add(view3);

        View view4 = View.inflate(this, R.layout.item_viewpager_iv, null);
        ((ImageView) view4.findViewById(R.id.iv)).setImageResource(R.drawable.rky1);
        views.add(view4);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is its view, so identity comparison is enough.
                return arg0 == (View) arg1;
            }

            @Override public int getCount() {
                return views.size();
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
