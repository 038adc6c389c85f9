package f.k.a;

import android.app.Application;
import android.content.Context;
import com.coohua.adsdkgroup.hit.UserProperty;
import com.coohua.adsdkgroup.model.CAdData;
import f.k.a.e.j_2;
import java.util.Random;

/** Stand-in for the ad middle-platform SDK's entry point: keeps the app and user it was given and hands out plain ads once started. */
public class a {
    private static final a INSTANCE = new a();
    private final Random random = new Random();
    private Context context;
    private UserProperty userProperty;

    public static a w() { return INSTANCE; }

    public void o(Application app, Context context, String uuid, int appId, String appName, boolean newUser, boolean enabled) {
        this.context = context;
    }

    public void I(boolean debug) {}

    public void N(UserProperty userProperty) { this.userProperty = userProperty; }

    public void G(String uuid) {}

    public void M(String ttAppId, j_2 callback) { callback.a(context != null); }

    public void J(String gdtAppId) {}

    public void K(String ksAppId) {}

    public Context i() { return context; }

    public UserProperty m() { return userProperty; }

    /** An ad for the position, with an eCPM of 100 to 999; null until the SDK is started. */
    public CAdData loadAd(int posId, int renderType) {
        return context == null || userProperty == null ? null : new CAdData(renderType, 100 + random.nextInt(900));
    }
}
