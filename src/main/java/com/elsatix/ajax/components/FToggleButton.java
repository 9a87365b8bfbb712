package com.elsatix.ajax.components;

/**
 * An image button that swaps between two images on each click; the server keeps the state.
 */
public class FToggleButton extends FComponent {

    private final String image;
    private final String toggledImage;
    private boolean toggled;

    public FToggleButton(String id, String image, String toggledImage) {
        super(id);
        this.image = image;
        this.toggledImage = toggledImage;
    }

    @Override
    public String render() {
        return "<img id=\"" + getComponentid() + "\" src=\""
                + FImageButton.imageUrl(this, toggled ? toggledImage : image)
                + "\" alt=\"\" style=\"cursor:pointer\" onclick=\"catchEventId('" + getId() + "',1,'')\" />";
    }

    @Override
    public void onClick() {
        toggled = !toggled;
        populateView();
    }
}
