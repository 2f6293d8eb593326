/*
 * Plain holder for one fan page entry, with its link, the target it was chosen for and whether it
 * is enabled; its setters return the object so calls can be chained.
 */
package com.jalvodex.guess.member.config.fanpage;

public class Fanpage {
    private String link;
    private String target;
    private boolean enable;

    public Fanpage() {
    }

    public Fanpage(String link, String target, boolean enable) {
        this.link = link;
        this.target = target;
        this.enable = enable;
    }

    public String getLink() {
        return link;
    }

    public Fanpage setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public Fanpage setTarget(String target) {
        this.target = target;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public Fanpage setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }
}
