package modules.adsdk.core.listener;

/** Stand-in for the ad SDK's "not interested" listener of a feed ad. */
public interface DislikeListener {
    void onSelected(int position, String reason);

    void onCancel();
}
