package f.k.a.g;

/** Stand-in for the ad SDK's settings holder: {@code a} is its CP-ads switch. */
public class h_2 {
    public static boolean a;
}
