/*
 * Base fragment that builds its view through the subclass, injects router-autowired fields and
 * reads the channel name, then calls the subclass's initView and initData in that order. It also
 * offers a click listener that drops repeated clicks within a configurable gap.
 */
package com.common.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.common.baselibrary.global.Constant;

public abstract class BaseFragment extends Fragment {
    public final String TAG = getClass().getSimpleName();

    /**
     * Application context stored in onAttach, so it is set before onCreateView runs and is not the
     * hosting activity.
     */
    public Context mContext;
    public String channelName;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContentView runs before injection and before channelName is set, so it must not read
        // either; initView and initData see both.
        View view = getContentView(inflater, container);
        AutowiredService autowiredService = (AutowiredService) ARouter.getInstance().build("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }
        channelName = Constant.getChannelName();
        initView(view);
        // Receives the application context stored in onAttach, not the activity.
        initData(mContext);
        return view;
    }

    /**
     * 获取根布局
     *
     * @return 根布局View
     */
    public abstract View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * fragment的View框架初始化
     *
     * @param view 由{@link #getContentView(LayoutInflater, ViewGroup)}提供的根布局
     */
    public abstract void initView(View view);

    /**
     * fragment初始化数据
     */
    public abstract void initData(Context context);

    /**
     * Same gate as the activity listener, but the gap is configurable (500 ms by default) and
     * every gap is logged. A gap of 0 or less lets every click through, and rejected clicks do not
     * reset the timer.
     */
    public abstract static class NoDoubleClickListener implements View.OnClickListener {

        private long TimeDelay = 500;
        private long lastClickTime;

        public NoDoubleClickListener() {
        }

        /**
         * @param TimeDelay 判定为多次点击的 间隔时间
         */
        public NoDoubleClickListener(long TimeDelay) {
            this.TimeDelay = TimeDelay;
        }

        public abstract void onNoDoubleClick(View view);

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            LogUtils.i("NoDoubleClickListener " + (currentTime - lastClickTime));
            if (currentTime - lastClickTime >= TimeDelay) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }
}
