/*
 * Runs a sequence of step components around one current index. initializeView adds the message
 * label and the buttons, then the subclass's initialize adds the steps, each step component
 * becoming a child. Next validates the current step and either shows the error or moves on; on the
 * last step it runs onFinish and returns to the first step. Every move goes through gotoStep,
 * which clears the message and calls populateView. That re-renders the whole wizard first, because
 * render sets the next button's label and the back button's state, and then refreshes the step and
 * the controls.
 */
package com.elsatix.ajax.wizard;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A lean wizard: each step is a plain component. It shows the step titles as a list, the current
 * step, and back/next buttons; next runs the step's validation, the last step's button finishes.
 */
public abstract class FSimpleWizard extends FContainer {

    /**
     * Checks a step before the wizard leaves it forward; an exception keeps the wizard on the step
     * and its message is shown.
     */
    public interface StepValidation {
        void validate() throws Exception;
    }

    private static class Step {
        final FComponent component;
        final String title;
        final StepValidation validation;

        Step(FComponent component, String title, StepValidation validation) {
            this.component = component;
            this.title = title;
            this.validation = validation;
        }
    }

    private final List<Step> steps = new ArrayList<>();
    /**
     * Index into steps of the shown step; it starts at 0, and gotoStep keeps it in range.
     */
    private int current;
    private Runnable onFinish;
    private final FLabel message = new FLabel("message", "", "wizStatus");
    private final FButton back = new FButton("back", "< back") {
        @Override
        public void onClick() {
            // On the first step this gives -1, which gotoStep ignores.
            gotoStep(current - 1);
        }
    };
    private final FButton next = new FButton("next", "next >") {
        @Override
        public void onClick() {
            gotoNext();
        }
    };

    public FSimpleWizard(String id) {
        super(id);
        setClazz("outerwizard");
    }

    /**
     * adds the steps with {@link #addStep(FComponent, String)}
     */
    public abstract void initialize();

    @Override
    public void initializeView() {
        add(message);
        add(back);
        add(next);
        initialize();
    }

    public void addStep(FComponent component, String title) {
        addStep(component, title, null);
    }

    public void addStep(FComponent component, String title, StepValidation validation) {
        steps.add(new Step(component, title, validation));
        add(component);
    }

    /**
     * @param onFinish runs when the user finishes the last step
     */
    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    private void gotoNext() {
        Step step = steps.get(current);
        try {
            if (step.validation != null)
                step.validation.validate();
        } catch (Exception e) {
            // The wizard stays on the step and only the message is refreshed; the step itself is
            // not redrawn.
            message.setText(StringEscapeUtils.escapeHtml(e.getMessage()));
            message.populateView();
            return;
        }
        if (current == steps.size() - 1) {
            if (onFinish != null)
                onFinish.run();
            // Finishing returns to the first step, so the wizard can be run again.
            gotoStep(0);
        } else {
            gotoStep(current + 1);
        }
    }

    private void gotoStep(int index) {
        // Out-of-range indexes are ignored, leaving current and the view unchanged.
        if (index < 0 || index >= steps.size())
            return;
        current = index;
        message.setText("");
        populateView();
    }

    @Override
    public String render() {
        StringBuilder sb = new StringBuilder("<ol class=\"list\">");
        for (int i = 0; i < steps.size(); i++)
            sb.append("<li class=\"" + (i == current ? "listitem listitemcurrent" : "listiteminactive") + "\">"
                    + StringEscapeUtils.escapeHtml(steps.get(i).title) + "</li>");
        sb.append("</ol>");
        // Only the current step's anchor is placed; the other steps stay children but are not
        // drawn.
        if (!steps.isEmpty())
            sb.append("<div class=\"page\">").append(steps.get(current).component.htmlAnchor()).append("</div>");
        // These changes reach the browser only through the buttons' own populateView calls, which
        // follow the wizard's update.
        next.value = current == steps.size() - 1 ? "finish" : "next >";
        back.setEnabledWithoutRefresh(current > 0);
        return sb.append(message.htmlAnchor()).append(back.htmlAnchor()).append(next.htmlAnchor()).toString();
    }

    @Override
    public void populateView() {
        // Rendering first updates the buttons' label and state, so the button refreshes below
        // carry them.
        addClientUpdate(new FClientUpdate(getId(), render()));
        if (!steps.isEmpty())
            steps.get(current).component.populateView();
        message.populateView();
        back.populateView();
        next.populateView();
    }
}
