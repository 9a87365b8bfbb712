package com.elsatix.ajax.components;

/**
 * A form whose elements are checked by their own validators; it has a submit and a cancel
 * button, and its title may be shown as the legend of a field set.
 */
public class FForm2 extends FForm {

    private boolean titleAsLegend;
    private final FButton cancel;

    public FForm2(String id, String title) {
        super(id, title, null, false);
        hideShowRequiredFieldsMessage = true;
        cancel = new FButton("cancel", "Cancel") {
            @Override
            public void onClick() {
                FForm2.this.clearValue();
                FForm2.this.populateView();
            }
        };
        add(cancel);
    }

    /**
     * adds a row checked by the component's own validator
     */
    public void addFormElement(String label, FComponent component) {
        addFormElement(label, component, false, (Validator) null);
    }

    public void setTitleAsLegend(boolean titleAsLegend) {
        this.titleAsLegend = titleAsLegend;
        drawHeader(!titleAsLegend);
    }

    /**
     * @param hide whether the submit and cancel buttons are hidden
     */
    public void setHideButtons(boolean hide) {
        hideSubmit = hide;
    }

    @Override
    protected String renderButtons() {
        return hideSubmit ? "" : super.renderButtons() + cancel.htmlAnchor();
    }

    @Override
    public String render() {
        return titleAsLegend ? "<fieldset><legend>" + getTitle() + "</legend>" + super.render() + "</fieldset>"
                : super.render();
    }
}
