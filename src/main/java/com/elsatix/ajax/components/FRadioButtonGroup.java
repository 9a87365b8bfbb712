package com.elsatix.ajax.components;

import com.elsatix.ajax.FEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * A group of radio buttons, each with a label, a value and optionally a component shown beside
 * it. A click checks the button ({@link #checked}) and runs {@link #onClick()}.
 */
public class FRadioButtonGroup extends FContainer {

    private static final Logger logger = Logger.getLogger(FRadioButtonGroup.class);

    /**
     * One button of the group.
     */
    public static class RadioButton {
        private final int pos;
        private final String label;
        private final String value;
        private final FComponent component;

        RadioButton(int pos, String label, String value, FComponent component) {
            this.pos = pos;
            this.label = label;
            this.value = value;
            this.component = component;
        }

        /** @return the position of the button in its group, from 0 */
        public int getPos() {
            return pos;
        }
    }

    private final List<RadioButton> buttons = new ArrayList<>();
    /** the checked button, null if none is */
    protected RadioButton checked;

    public FRadioButtonGroup(String id) {
        super(id);
    }

    public void addRadioButton(String label) {
        addRadioButton(label, null, null);
    }

    public void addRadioButton(String label, String value) {
        addRadioButton(label, value, null);
    }

    /**
     * @param component shown beside the button
     */
    public void addRadioButton(String label, String value, FComponent component) {
        buttons.add(new RadioButton(buttons.size(), label, value, component));
        if (component != null)
            add(component);
    }

    /**
     * checks the button at pos and shows it
     */
    public void checkButton(int pos) {
        setButtonChecked(pos);
        doCallback("var e = getDomElementById('" + getId() + "_rb" + pos + "'); if (e) e.checked = true;");
    }

    /**
     * checks the button at pos without showing it, e.g. before the group is shown
     */
    public void setButtonChecked(int pos) {
        checked = buttons.get(pos);
        value = checked.value == null ? checked.label : checked.value;
    }

    /**
     * @return the value of the checked button (its label where none was given), null if none is
     * checked
     */
    @Override
    public Object returnValues() {
        return checked == null ? null : value;
    }

    @Override
    public void handleClientSideEvent(FEvent event) {
        if (event.type != FEvent.EventType.MOUSE_LEFT) {
            super.handleClientSideEvent(event);
            return;
        }
        try {
            setButtonChecked(Integer.parseInt(event.getArgument()));
        } catch (RuntimeException e) {
            logger.warn("no radio button " + event.getArgument() + " in " + getId());
            return;
        }
        onClick();
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<div class=\"fradiogroup\">");
        for (RadioButton b : buttons) {
            String id = getId() + "_rb" + b.pos;
            sb.append("<div class=\"fradiobutton\"><input type=\"radio\" name=\"" + getId() + "\" id=\"" + id + "\""
                    + (b == checked ? " checked=\"checked\"" : "") + " onclick=\"catchEventId('" + getId() + "',1,'"
                    + b.pos + "')\" /><label for=\"" + id + "\">" + StringEscapeUtils.escapeHtml(b.label) + "</label>");
            if (b.component != null)
                sb.append(b.component.htmlAnchor());
            sb.append("</div>");
        }
        return sb.append("</div>").toString();
    }
}
