package com.elsatix.ajax.components;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.FEvent;
import com.elsatix.ajax.FEventListener;
import com.elsatix.ajax.XMLBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of all components. A component lives on the server; its placeholder element
 * ({@link #htmlAnchor()}) is filled in the browser with what {@link #render()} returns.
 */
public abstract class FComponent implements FEventListener {

    private final String id;
    private FComponent parent;

    /** the value of the component, e.g. a caption or the text of an input */
    public String value = "";
    public boolean enabled = true;

    private String clazz = "";
    private String innerClazz = "";
    private final Map<String, String> styles = new LinkedHashMap<>();
    private final List<XMLBuilder.Attribute> attributes = new ArrayList<>();
    private String tooltip;
    protected FForm.Validator validator;

    /**
     * @param id the own id of the component
     */
    public FComponent(String id) {
        this.id = id;
    }

    /**
     * @return the full id: the parent's full id, "_" and the own id; a component with no parent or
     * registered directly on the page has its own id
     */
    public String getId() {
        if (parent == null || parent instanceof FPage)
            return id;
        return parent.getId() + "_" + id;
    }

    /**
     * @return the own id without the parent's prefix
     */
    public String getCutOffId() {
        return id;
    }

    /**
     * @return the DOM id of the element inside the anchor that the browser works on
     */
    public String getComponentid() {
        return getId() + "_cmp";
    }

    public FComponent getParent() {
        return parent;
    }

    public void setParent(FComponent parent) {
        this.parent = parent;
    }

    /**
     * @return the page above this component, or null if it is on no page
     */
    public FPage getPage() {
        FComponent c = this;
        while (c != null && !(c instanceof FPage))
            c = c.getParent();
        return (FPage) c;
    }

    /**
     * called when the component is added to a container
     */
    public void initializeView() {
    }

    /**
     * @return the inner HTML of the anchor
     */
    public abstract String render();

    /**
     * queues the rendered content of this component
     */
    public void populateView() {
        addClientUpdate(new FClientUpdate(getId(), render()));
    }

    /**
     * queues the rendered content of this component at the given priority
     */
    public void populateView(FClientUpdate.Prio priority) {
        addClientUpdate(new FClientUpdate(priority, "fSetHtml('" + getId() + "', '"
                + org.apache.commons.lang.StringEscapeUtils.escapeJavaScript(render()) + "');"));
    }

    /**
     * @return the placeholder element of this component
     */
    public XMLBuilder.Element htmlAnchor() {
        List<XMLBuilder.Attribute> attrs = new ArrayList<>();
        attrs.add(new XMLBuilder.Attribute("id", getId()));
        if (!clazz.isEmpty())
            attrs.add(new XMLBuilder.Attribute("class", clazz));
        if (!styles.isEmpty())
            attrs.add(new XMLBuilder.Attribute("style", getStyle()));
        if (tooltip != null)
            attrs.add(new XMLBuilder.Attribute("title", tooltip));
        attrs.addAll(attributes);
        return new XMLBuilder.Element(getAnchorTag(), attrs.toArray(new XMLBuilder.Attribute[0]));
    }

    /**
     * @return the element name of the anchor
     */
    protected String getAnchorTag() {
        return "div";
    }

    private String getStyle() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : styles.entrySet())
            sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
        return sb.toString();
    }

    /**
     * hands the update to the page above this component; a component on no page keeps nothing
     */
    public void addClientUpdate(FClientUpdate update) {
        FPage page = getPage();
        if (page != null)
            page.queueClientUpdate(update);
    }

    /**
     * queues a script to run in the browser
     */
    public void doCallback(String js) {
        addClientUpdate(new FClientUpdate(js));
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        switch (event.type) {
        case MOUSE_LEFT:
            onClick();
            break;
        case INPUT_CHANGED:
            value = event.getArgument();
            onChange();
            break;
        case POLL:
            onPoll(event.getArgument());
            break;
        default:
            break;
        }
    }

    /**
     * called on a click on the component
     */
    public void onClick() {
    }

    /**
     * called after the value changed in the browser
     */
    public void onChange() {
    }

    /**
     * called on each poll of the component
     */
    public void onPoll(String argument) {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object returnValues() {
        return value;
    }

    public void clearValue() {
        value = "";
    }

    public void setClazz(String clazz) {
        this.clazz = clazz == null ? "" : clazz;
    }

    public void appendClazz(String clazz) {
        setClazz(this.clazz.isEmpty() ? clazz : this.clazz + " " + clazz);
    }

    public void setInnerClazz(String innerClazz) {
        this.innerClazz = innerClazz;
    }

    protected String getInnerClazz() {
        return innerClazz;
    }

    public void addStyle(String name, String value) {
        styles.put(name, value);
    }

    public void removeStyle(String name) {
        styles.remove(name);
    }

    public void addAttribute(XMLBuilder.Attribute attribute) {
        attributes.add(attribute);
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * enables or disables the component and shows the change
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        populateView();
    }

    public void setEnabledWithoutRefresh(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * hides or shows the component at once
     */
    public void hide(boolean hide) {
        if (hide)
            addStyle("display", "none");
        else
            removeStyle("display");
        doCallback("fShow('" + getId() + "', " + !hide + ");");
    }

    /**
     * slides the component open or closed
     */
    public void toggleSlow() {
        doCallback("jQuery(getDomElementById('" + getId() + "')).slideToggle('slow');");
    }

    /**
     * sets the text shown when the mouse rests on the component
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setValidator(FForm.Validator validator) {
        this.validator = validator;
    }
}
