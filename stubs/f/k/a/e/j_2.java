package f.k.a.e;

/** Stand-in for the ad SDK's start callback. */
public interface j_2 {
    void a(boolean success);

    void onFailed(String message);
}
