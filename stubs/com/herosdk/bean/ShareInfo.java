// Stand-in for the game SDK's share bean (see the README): it holds what is set.
package com.herosdk.bean;

public class ShareInfo extends Bean {
    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setType(int type) {
        fields.put("type", type);
    }

    /** The share type, 0 while none is set. */
    public int getType() {
        return (int) fields.getOrDefault("type", 0);
    }

    /** Whether there is anything to share: a title, text, image or url. */
    public boolean hasContent() {
        return fields.containsKey("title") || fields.containsKey("text")
                || fields.containsKey("imagePath") || fields.containsKey("url");
    }
}
