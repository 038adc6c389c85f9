package com.yx.bsdj.aext.net.model;

/** A barrage line ("who withdrew how much") that the withdraw page posts on the event bus after a paid withdrawal. */
public class VmBarrage {
    public static class Barrage {
        private String avatar;
        private String name;
        private long amount;

        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public long getAmount() { return amount; }
        public void setAmount(long amount) { this.amount = amount; }
    }
}
