package com.elsatix.ajax.wizard;

import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FForm;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * One step of an {@link FWizard}: a container holding the step's components. {@link #init()}
 * fills it; {@link #nextStep()} and {@link #previousStep()} chain the steps, null ending the chain.
 */
public abstract class FStep extends FContainer {

    private String info;
    private String status;
    private boolean statusShown;

    /**
     * @param wizard the wizard this step belongs to
     */
    public FStep(String id, String title, FWizard wizard) {
        super(id);
        this.title = title;
    }

    /**
     * adds the components of this step
     */
    public abstract void init();

    public abstract FStep nextStep();

    public abstract FStep previousStep();

    /**
     * clears the step and fills it again; called when the step is entered
     */
    public void initStep() {
        removeAll();
        init();
    }

    /**
     * called when the user leaves this step forward; an exception stops the wizard on this step
     * with its message as status. By default it checks the step's forms ({@link #returnValues()}).
     */
    public void onNext() throws Exception {
        returnValues();
    }

    /**
     * shows or hides the status message
     */
    public void toggleStatus(boolean show) {
        statusShown = show;
    }

    /**
     * sets the status message and shows it
     */
    public void setStatus(String status) {
        this.status = status;
        statusShown = true;
    }

    /**
     * sets the hint shown above the step
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the values of the step's components
     * @throws IllegalStateException if a form of this step holds invalid entries
     */
    @Override
    public Object returnValues() {
        for (FComponent c : getAllComponents())
            if (c instanceof FForm && !((FForm) c).isValid())
                throw new IllegalStateException("Please check the entries of " + ((FForm) c).getTitle() + ".");
        return super.returnValues();
    }

    @Override
    public String render() {
        String res = info == null ? "" : "<div class=\"wizInfo\">" + info + "</div>";
        if (statusShown && status != null)
            res += "<div class=\"wizStatus\">" + StringEscapeUtils.escapeHtml(status) + "</div>";
        return res + super.render();
    }
}
