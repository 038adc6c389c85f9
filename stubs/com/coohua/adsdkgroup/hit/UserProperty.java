/*
 * Keeps user and device facts in public fields; the Builder fills a single instance, and build
 * returns that same object, so later builder calls still change it.
 */
package com.coohua.adsdkgroup.hit;

/** Stand-in for the ad SDK's user property: the user and device facts the SDK is given. */
public class UserProperty {
    public int appid;
    public String oaid, macAddress, userid, activeChannel, vestPackge, product, imei, androidId, mac;
    public boolean isColdBoot, anonymous, filterRegion;
    public Object[] location;

    public void setOaid(String oaid) { this.oaid = oaid; }

    public void setUserid(String userid) { this.userid = userid; }

    public void setImei(String imei) { this.imei = imei; }

    public void setAndroidId(String androidId) { this.androidId = androidId; }

    public void setMac(String mac) { this.mac = mac; }

    public static class Builder {
        private final UserProperty p = new UserProperty();

        public Builder setAppid(int appid) { p.appid = appid; return this; }

        public Builder setOaid(String oaid) { p.oaid = oaid; return this; }

        public Builder setIsColdBoot(boolean coldBoot) { p.isColdBoot = coldBoot; return this; }

        public Builder setMac_Address(String mac) { p.macAddress = mac; return this; }

        public Builder setUserid(String userid) { p.userid = userid; return this; }

        public Builder setActiveChannel(String channel) { p.activeChannel = channel; return this; }

        public Builder setAnonymous(boolean anonymous) { p.anonymous = anonymous; return this; }

        public Builder setFilterRegion(boolean filterRegion) { p.filterRegion = filterRegion; return this; }

        public Builder setVestPackge(String vestPackge) { p.vestPackge = vestPackge; return this; }

        public Builder setProduct(String product) { p.product = product; return this; }

        public Builder setLocation(Object[] location) { p.location = location; return this; }

        public UserProperty build() { return p; }
    }
}
