package modules.adsdk.core.listener;

/** Stand-in for the ad SDK's listener of a template (feed) ad. */
public interface TemplateEventListener {
    void onRenderSuccess();

    void onAdClick();

    void onAdFail(String message);

    void onRenderFail();

    void onAdShow();

    void onADClosed();
}
