package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A button shown as an image; a click runs {@link #onClick()}. A disabled button shows its disabled
 * image and ignores clicks.
 */
public class FImageButton extends FComponent {

    private final String image;
    private final String disabledImage;

    public FImageButton(String id, String image) {
        this(id, image, image, null);
    }

    /**
     * @param disabledImage the image shown while the button is disabled
     */
    public FImageButton(String id, String image, String disabledImage, String tooltip) {
        super(id);
        this.image = image;
        this.disabledImage = disabledImage;
        setTooltip(tooltip);
    }

    @Override
    public String render() {
        boolean on = getEnabled();
        return "<img id=\"" + getComponentid() + "\" src=\"" + imageUrl(this, on ? image : disabledImage) + "\" alt=\"\""
                + (on ? " style=\"cursor:pointer\" onclick=\"catchEventId('" + getId() + "',1,'')\"" : "") + " />";
    }

    /**
     * @return the escaped url of the image, with the context path of the page if the path starts with "/"
     */
    static String imageUrl(FComponent c, String path) {
        FPage page = c.getPage();
        String url = path.startsWith("/") && page != null ? page.getContextPath() + path : path;
        return StringEscapeUtils.escapeHtml(url);
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        if (getEnabled())
            super.handleClientSideEvent(event);
    }
}
