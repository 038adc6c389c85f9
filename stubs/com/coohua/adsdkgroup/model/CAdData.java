package com.coohua.adsdkgroup.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import modules.adsdk.core.listener.DislikeListener;
import modules.adsdk.core.listener.TemplateEventListener;

/** Stand-in for the ad SDK's loaded ad: a plain view with a word on it; a rewarded ad "plays" for a few seconds and reports its eCPM. */
public class CAdData {
    public static final long PLAY_MILLIS = 5000;
    private final int renderType;
    private final int ecpm;
    private TemplateEventListener templateEventListener;

    public interface RewardListener {
        void onFinished(int ecpm);

        void onSkipped();
    }

    public CAdData(int renderType, int ecpm) {
        this.renderType = renderType;
        this.ecpm = ecpm;
    }

    public int getRenderType() { return renderType; }

    public void setDislikeListener(DislikeListener listener) {}

    public void setTemplateEventListener(TemplateEventListener listener) { templateEventListener = listener; }

    /** Shows the ad in the container; a tap closes it. */
    public View render(ViewGroup container, Runnable onClosed) {
        TextView view = new TextView(container.getContext());
        view.setText("广告 ✕");
        view.setOnClickListener(v -> {
            container.removeView(view);
            if (templateEventListener != null) templateEventListener.onADClosed();
            onClosed.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Plays a rewarded ad in the container: finished after PLAY_MILLIS, skipped when closed before. */
    public void play(ViewGroup container, RewardListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        View view = render(container, () -> {
            handler.removeCallbacksAndMessages(this);
            listener.onSkipped();
        });
        handler.postDelayed(() -> {
            container.removeView(view);
            listener.onFinished(ecpm);
        }, this, PLAY_MILLIS);
    }
}
