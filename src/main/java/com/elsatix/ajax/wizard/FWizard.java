package com.elsatix.ajax.wizard;

import com.elsatix.ajax.FClientUpdate;
import com.elsatix.ajax.XMLBuilder;
import com.elsatix.ajax.components.FButton;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FContainer;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FStatusBar;
import com.elsatix.config.Config;
import com.elsatix.util.Rand;
import com.elsatix.util.TemplateBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A Wizard leads a user through a set of { @link FStep}s. A {@link FWizard}
 * is also a Container.
 * 
 * It is the responsibility of the implementation to handle the logic of the
 * back and forth steps. This is done via the - up to now recursively -
 * processing of steps, see e.g.
 * {@link #gotoStep(FStep, com.elsatix.ajax.wizard.FWizard.Direction)}. For
 * the concrete recursion logic, please refer to {@link FStep}.
 *
 * The purpose of the {@link #finish()} and {@link #doAfterFinish()} methods is
 * as follows: {@link #finish()} should process the entire wizard and { @link
 * #doAfterFinish()} should perform the navigation.
 *
 * This class has default navigation buttons (next/prev/cancel/reset) at the
 * bottom while all {@link FStep} only consist of the respective center part.
 *
 * Note the optional description step: it can be removed / added using the
 * optional description param in the constructor.
 */
public abstract class FWizard extends FContainer
{
	/*------------------------------- labels */
	protected static final String FINISH_LABEL = "finish";
	protected static final String PREV_LABEL = "&lt; back";
	protected static final String CANCEL_LABEL = "cancel";
	protected static final String RESET_LABEL = "restart";
	protected static final String NEXT_LABEL = "next &gt;";
	
	public interface Suggestor
	{
		public String suggest(FStep step);

	}

	// if you need an external way to suggest current state of process
	public static class StdSuggestor implements Suggestor
	{
		public String suggest(FStep step)
		{
			return null;
		}
	}

	private class FWizardList extends FContainer
	{
		public FWizardList(String id)
		{
			super(id);
		}

		private FListButton createListButton(String id, String title,
				final int index)
		{
			return new FListButton("listItem" + id, title, index, true)
			{
				@Override
				public void onClick()
				{
					int buttonIndex = this.index;
					int currIndex = getCurrentIndex();
					// Clicking the current step does nothing. Going forward moves only one step,
					// because gotoStep uses the index for BACK only.
					if (buttonIndex < currIndex)
						gotoStep(buttonIndex, Direction.BACK);
					else if (buttonIndex > currIndex)
					{
						gotoStep(buttonIndex, Direction.FORWARD);
					}
					
				}
			};
		}

		@Override
		public String render()
		{

			StringBuffer res = new StringBuffer();

			List<FStep> steps = calcAllSteps();
			// The buttons are rebuilt on each render with fresh ids, so items and indices always
			// follow the current step chain.
			removeAll();

			for(FStep step : steps)
			{
				int index = steps.indexOf(step);
				String lineNumber="";
				// Numbers shown to the user are 1-based; indices stay 0-based.
				if(showListNumbers)
					lineNumber=index + 1 + ". ";
				

				FListButton item = createListButton("" + Rand.getIncrementalFluidUUID(), lineNumber + step.getTitle(), index);
				item.setElement(FLabel.ElementType.SPAN);
				add(item);
				int currentIndex = getCurrentIndex();
				// Steps up to and including the current one are clickable; later ones are rendered
				// inactive and disabled.
				boolean enableListItem = currentIndex >= index;
				item.setClazz(
						enableListItem ? "listitem" : "listiteminactive"
				);
				item.setEnabledWithoutRefresh(enableListItem);
				item.highlightedindex = steps.indexOf(getCurrentStep());
				res.append(item.htmlAnchor().toString());

			}


			return res.toString();
		}

		@Override
		public XMLBuilder.Element htmlAnchor()
		{
			return new XMLBuilder.Element("ul",
					new XMLBuilder.Attribute("id", getId()),
					new XMLBuilder.Attribute("class", "list"));
		}
	}

	public enum Direction {
		FORWARD, BACK, CANCEL;
	}
	
	public enum RefererPages
	{
	    /**
	     * Constant names are compared with the referer in openReferer; the urls are the redirect
	     * targets.
	     */
	    JOB("/int/resource/Admin:JobStatus"), 
	    START("/int"), 
	    WIZARDS("/int/resource/Admin:Wizard");
		
		RefererPages(String url)
		{
			this.url = url;
		}
		private String url;

		public String getUrl()
        {
            return url;
        }
	}

	/** all registered (main) steps, without dynamic steps... */
	protected List<FStep> allRegisteredSteps = new ArrayList<FStep>();

	private FWizardList list = null;

	// references to the panels.
	private FButton next;
	private FLabel nextLabel;
	
	private FButton prev;
	private FLabel prevLabel;
	private FButton cancel;
	private FButton reset;
	private FStatusBar progressBar;

	// label texts
	protected String finishLabelText = FINISH_LABEL;
	protected String prevLabelText = PREV_LABEL;
	protected String cancelLabelText = CANCEL_LABEL;
	protected String resetLabelText = RESET_LABEL;
	protected String nextLabelText = NEXT_LABEL;

	/**
	 * cache parent's request param if this wizard is called from a specific
	 * context. If this is the case, cancel will redirect back to this
	 * referer, and finish as well if {@link Config#enableRefererOnFinish()}
	 * is set to true
	 */
	private String referer;

	private FStep currentStep;
	/**
	 * try to access the parent page of this component and its (optional) request param.
	 * The referer found there is used by {@link #openReferer()} on cancel or finish
	 */
	private void setReferer()
	{
		try
		{
			FComponent current = this;
			//as long as we are not client (i.e. do have a parent), 
			//traverse the component tree upwards in order to find the adjusting FPage that deals with current usecase (nested components?)
			while(true)
			{
				// If no ancestor is an FPage, getParent eventually yields null, the next turn
				// throws a NullPointerException, and the catch below leaves the referer unchanged.
				FComponent parent = current.getParent();
				
				//found the parent page component/an instance of the parent component that is immediately nested within FPage.class -> 
				//get the request param and return
				if(parent instanceof FPage)
				{
					// A referer that is missing or has characters outside letters, digits, '-',
					// '.' and '/' is dropped to null.
					String requestReferer = ((FPage)parent).request.getParameter("referer");
					// only keep referers that are safe to put into the redirect script
					this.referer = requestReferer != null && requestReferer.matches("[a-zA-Z0-9\\-\\./]+") ? requestReferer : null;
					
					//alternative way to get the referer later on (direct access)
					Field instance = getClass().getDeclaredField("this$0");
					instance.setAccessible(true);
					FPage outerClass = (FPage)instance.get(this);
					String referer =  outerClass.request.getParameter("referer");
					if(! referer.matches("[a-zA-Z0-9\\-\\./]+"))
						throw new Exception("Invalid referer: " + referer);

					// Keeps the part from the last slash on, so "pages/wizard" becomes "/wizard".
					// A value with no slash makes substring throw, and the catch below leaves the
					// field as set just above.
					this.referer =  referer.substring(referer.lastIndexOf("/"));
					return;
				}
				else {
					current = parent;
				}
			}
		}
		catch(Exception e){
		}
	}

	/**
	 * opens the referer js-wise; if no referer is known and
	 * {@link #fallbackOnHistoryBack} is set, the browser goes back in history instead
	 */
	protected void openReferer()
	{
		if(referer != null){
			// A referer equal to an enum constant's name redirects to that constant's url. Any
			// other value is passed to $r as a path relative to the current one.
			for(RefererPages p : RefererPages.values()){
				if(p.toString().equals(referer)){
					doCallback("$r('" + p.url + "');");
					return;
				}
			}
			doCallback("$r('." + referer + "');");
		}
		else if (fallbackOnHistoryBack)
			doCallback("window.history.back();");
	}
	
	/** if true, an additional cancel button is added **/
	private boolean showCancel = true;
	/** if true, an additional reset button is added **/
	private boolean showReset = Config.getConfig().enableResetForWizards();
	
	private boolean showListNumbers = false;
	private boolean showProgressBar = false;
	private boolean showButtonLabels = false;
	
	/**
	 * if true, {@link #openReferer()} is called after finishing instead of {@link #doAfterFinish()}.
	 * Default is {@link Config#enableRefererOnFinish()}.
	 */
	private boolean enableRefererForOnFinish = Config.getConfig().enableRefererOnFinish();
	
	/**
	 * if set to true, window.history.back() is called if no referer has been found.
	 */
	private boolean fallbackOnHistoryBack = Config.getConfig().fallbackOnHistoryBack();
	
	/**
	 * if set to true, the BACK-Button is hidden on the first step in addition to disabling it.
	 */
	private boolean hideBackIfDisabled = true;

	// true if the wizard was properly initialized, i.e. if the first step was
	// initialized
	private boolean firstStepInitialized = false;

	/** the description step */
	private FStep descStep = new FStep("desc" + Rand.getIncrementalFluidUUID(), "Description", this) {
		@Override
		public void init() {
			firstStepInitialized = true;		
			FContainer cont = new FContainer("cont");
			add(cont);
			String desc = getDescriptionString();
			if (desc != null)
				cont.add(new FLabel("lbl", desc));
		}

		@Override
		public FStep nextStep()
		{
			// Links the description step to the subclass's first real step.
			return returnFirstStep();
		}

		@Override
		public FStep previousStep()
		{
			// A null previous step marks the start of the chain for the step calculations and for
			// the back button.
			return null;
		}
	};

	/** true if you want to display an initial description page */
	private boolean showDescriptionPage = true;

	public void onCancel(){ }

	/**
	 *  Implements the cancel process. This method is default
	 *  implemented and may be overwritten by subclasses.
	 */
	public void reset(){
        // Uses the index overload, but CANCEL ignores the index and always goes to the first step.
        gotoStep(0, Direction.CANCEL);
	}
	
	/**
	 * calls the two methods above (reset() and onCancel()) and redirects back to the referer, if {@link #setReferer()} was called
	 */
	public void resetAndCancel()
	{
		// The redirect is queued before reset moves the wizard back to its first step, and
		// onCancel runs last.
		openReferer();
		reset();
		onCancel();
	}

	public boolean validLicAvail()
	{
		return true;
	}

	/**
	 * Public constructor. The intermediary steps are described via
	 * {@link FStep}s
	 */
	public FWizard(String id)
	{
		this(id, true);
	}
	
	/**
	 * Public constructor. The intermediary steps are described via
	 * {@link FStep}s. If the showdesc parameter is set to false, no
	 * description step is displayed at startup
	 */
	public FWizard(String id, boolean showdesc)
	{
		super(id);

		// With this package the path becomes "com/elsatix/ajax/wizard/wizard".
		setStringTemplateClazz(FWizard.class.getPackage().getName().replace(".", "/")+"/wizard");
		this.setClazz("outerwizard");
		
		showDescriptionPage = showdesc;
		// Added here, so when shown the description step is always the first registered step.
		if (isShowDescriptionPage())
			addStep(descStep);
	}
	
	/**
	 * Indicates if the initial description step is shown or not. This method
	 * evaluates {@link #showDescriptionPage} as well as the
	 * {@link Config#disableWizardDescription()} flag.
	 * @see #showDescriptionPage
	 * @see Config#disableWizardDescription()
	 */
	protected boolean isShowDescriptionPage()
	{
		return showDescriptionPage && !Config.getConfig().disableWizardDescription();
	}

	/**
	 * @return some descriptive text which will appear on the initial startup
	 * (description) step of the wizard
	 */
	public abstract String getDescriptionString();

	/**
	 * render and populateView use these buttons and labels, so this must run before either is
	 * called.
	 */
	public void initializeView()
	{
		next = new FButton("nextnav")
		{
			@Override
			public void onClick()
			{
				gotoNextpage();
			}
		};
		next.bclass = "navbutton";			
		next.beforeClickJs = onnext;
		
		nextLabel = new FLabel("nextLabell"); nextLabel.setClazz("");
		
		cancel = new FButton("cancelnav")
		{
			@Override
			public void onClick()
			{
				resetAndCancel();
			}
		};
		cancel.value = cancelLabelText;
		cancel.bclass = "navbutton";
		cancel.setClazz("wizMiddle");
		
		reset = new FButton("resetnav")
		{
			@Override
			public void onClick()
			{
				reset();
			}
		};
		reset.value = resetLabelText;
		reset.bclass = "navbutton";
		reset.setClazz("wizMiddle");
		
		prev = new FButton("prevnav")
		{
			public void onClick()
			{
				gotoPreviousPage();
			}
		};
		prev.value = prevLabelText;
		prev.bclass = "navbutton";
		
		prevLabel = new FLabel("prevLabell"); prevLabel.setClazz("");
		

		add(next);
		add(prev);

		if (showCancel) add(cancel);
		if (showReset) add(reset);
		if (showButtonLabels)
		{
			add(prevLabel);
			add(nextLabel);
		}
		
		// Always created, even when hidden, so the field is never null after initializeView.
		progressBar = new FStatusBar("progress");
		if (showProgressBar)
			add(progressBar);
		
	}

	/**
	 * Convenience method for easy addStep/addListEntry.
	 * 
	 * @param step
	 */
	public void addStep(FStep step)
	{
		addStep(step, step.getTitle());
	}
	
	/**
	 * Adds the given step with the title of {@link FStep#getTitle()}.
	 * The father step is not evaluated.
	 *
	 * @see #addStep(FStep)
	 * @param step
	 * @param fatherStep
	 */
	public void addStep(FStep step, FStep fatherStep)
	{
		addStep(step, fatherStep, step.getTitle());
	}
	
	/**
	 * Convenience method for easy addStep/addListEntry. 
	 * 
	 * @param step
	 * @param title
	 */
	public void addStep(FStep step, String title)
	{
		addStep(step, null, title);
	}

	/**
	 * Convenience method for easy addStep/addListEntry.
	 * 
	 * @see #addStep(FStep, FStep)
	 * 
	 * @param step
	 * @param title
	 */
	public void addStep(FStep step, FStep fatherStep, String title)
	{
		// The list is created on the first added step, so it is added to the container before any
		// step.
		if (list == null) {
			list = new FWizardList("wizList");
			add(list);
		}
		
		// The title given here overrides the step's own title.
		step.setTitle(title);
		
		allRegisteredSteps.add(step);
		add(step);
	}

	/** returns the index of the current position **/
	public int getCurrentIndex()
	{
		return calcAllSteps().indexOf(getCurrentStep());
	}
	
	/** returns the size of all available steps */
	public int getSize()
	{
		return calcAllSteps().size();
	}

	/**
	 * Calculates all previous steps, starting at currentStep, and adds them to
	 * the given list
	 *
	 * @param steps
	 * @param currentStep
	 */
	private void calcPreviousStepsRec(List<FStep> steps, FStep currentStep)
	{
		// Recursing first and adding on the way back puts the steps in first-to-current order.
		// When the chain ends, the description step is put in front if it is shown.
		FStep prevStep = currentStep.previousStep();
		if (prevStep!=null)
			calcPreviousStepsRec(steps, prevStep);
		else if (isShowDescriptionPage() && currentStep != descStep)
			steps.add(descStep);
		
		// Skips a step already listed, such as the description step reached through previousStep.
		if (!steps.contains(currentStep))
			steps.add(currentStep);
	}

	/**
	 * Calculates all next steps, starting at currentStep, and adds them to
	 * the given list
	 *
	 * @param steps
	 * @param currentStep
	 */
	private void calcNextStepsRec(List<FStep> steps, FStep currentStep)
	{
		FStep nextStep = currentStep.nextStep();
		if (nextStep==null)
			return;
		
		// A step reached twice going forward would make the recursion endless, so it is rejected.
		if (steps.contains(nextStep))
			throw new RuntimeException("loop detected in forward calculation of steps");

		steps.add(nextStep);
		calcNextStepsRec(steps, nextStep);
	}

	/**
	 * Returns a list of all steps, from the first to the last.</br>
	 * The implementation calculates first the list of all previous
	 * steps and then all next steps, starting with the currentStep.
	 *
	 * If not all steps are reachable this method may return a
	 * list that does not contain all created steps.
	 */
	private List<FStep> calcAllSteps()
	{
		List<FStep> steps = new ArrayList<FStep>();
		calcPreviousStepsRec(steps, getCurrentStep());
		calcNextStepsRec(steps, getCurrentStep());
		return steps;
	}

	private boolean isAtFirstStep()
	{
		return getCurrentStep() == getFirstStep();
	}
	
	public void populateView()
	{
		addClientUpdate(new FClientUpdate(getId(), render()));
		
		if(!validLicAvail())
			return;
		
		FStep currentSt = getCurrentStep();
		
		// The first step is initialized lazily, once. The description step also sets the flag in
		// its own init.
		if (!firstStepInitialized && isAtFirstStep())
		{
			firstStepInitialized = true;
			currentSt.removeAll();
			currentSt.init();
		} 
		
		//only after the injection of (incremental) state, propagate the buck down the "component tree"
		currentSt.populateView();
		
		// On the last step the next button becomes the finish button; gotoStep then calls finish
		// instead of moving on.
		if (getCurrentStep().nextStep()==null)
			next.value = finishLabelText;
		else
			next.value = nextLabelText;
		
		if (showButtonLabels)
			prevLabel.setTextAndRefresh(isAtFirstStep() ? "" : calcAllSteps().get(getCurrentIndex() - 1).getTitle());
		

		// The back button is disabled on the first step and, with hideBackIfDisabled, also hidden.
		prev.setEnabledWithoutRefresh(!isAtFirstStep());
		if (hideBackIfDisabled)
			prev.hide(isAtFirstStep());
		
		if(showButtonLabels)
		{
			if (currentSt.nextStep()!=null)
				nextLabel.setTextAndRefresh(currentSt.nextStep().getTitle());
			else
				nextLabel.setTextAndRefresh(finishLabelText);
		}
		
		if (showProgressBar)
		{
			// hiindex is 0-based, so the first step shows 0% and the last never reaches 100%. For
			// example, index 2 of 5 steps gives 40.0.
			int hiindex = getCurrentIndex();
			int listSize = getSize();
			// The product is computed in int before the conversion to double.
			double val = ((double)(hiindex*100))/listSize;
			progressBar.setStatusPercent(val);
		}

		next.populateView();
		prev.populateView();

		if (showCancel)
			cancel.populateView();
		
		if (showReset)
			reset.populateView();
		
		// set the styles
		list.populateView();
		
	}

	public String render()
	{
		setReferer();
		if(!validLicAvail())
			return "<span style=\"font-weight: bold; color: red;\">operation not permitted. Please check your license or account privileges.</span>";

		next.beforeClickJs = onnext;
		// The finish script replaces the onnext script only on the last step.
		if (getCurrentStep().nextStep()==null)
			next.beforeClickJs = jsOnfinish;
		
		TemplateBuilder tb = new TemplateBuilder("tplForClass", getStringTemplateLocation());
		HashMap<String, Object> args = new HashMap<String, Object>();
		StringBuffer sites = new StringBuffer();

		//NOTE: always render all steps, the non-current ones are hidden
		for (FStep step : allRegisteredSteps)
		{
			step.setClazz("page");
			
			boolean isCurrentStep = step == getCurrentStep();
			step.addStyle("display", isCurrentStep ? "" : "none");
			sites.append(step.htmlAnchor());
		}
		
		args.put("sites", sites.toString());
		
		args.put("wizList", list.htmlAnchor());
		args.put("prevNav", prev.htmlAnchor());
		args.put("nextNav", next.htmlAnchor());
		if (showCancel)
			args.put("cancelNav", cancel.htmlAnchor());
		if (showReset)
			args.put("resetNav", reset.htmlAnchor());
		
		if(showButtonLabels)
		{
			args.put("nextLabel", nextLabel.htmlAnchor());
			args.put("prevLabel", prevLabel.htmlAnchor());
		}
		
		if (showProgressBar)
			args.put("wizListBar", 	progressBar.htmlAnchor());
		
		return tb.renderTemplate(args);
	}

	/**
	 * Handles the actions after user clicks on the next button
	 */
	public void gotoNextpage()
	{
		gotoStep(getCurrentStep(), Direction.FORWARD);
	}
	
	private FStep getFirstStep()
	{
		return isShowDescriptionPage() ? descStep : returnFirstStep();
	}
	
	public FStep getCurrentStep()
	{
		// With no step set yet, the wizard starts at the first step: the description step if
		// shown, otherwise returnFirstStep().
		if (currentStep==null)
			setCurrentStep(getFirstStep());
		return currentStep;
	}
	
	/**
	 * should return the FIRST non-desc step
	 */
	public abstract FStep returnFirstStep();

	/**
	 * Handles the actions when the previous button is clicked.
	 */
	public void gotoPreviousPage()
	{
		gotoStep(getCurrentStep(), Direction.BACK);
	}

	/**
	 * called after finish when no referer is opened instead.
	 */
	public abstract void doAfterFinish();
    
	public void gotoStep(int stepIndex, Direction dir){
		gotoStep(getCurrentStep(), dir, stepIndex);
	}
	
	/**
	 * Standard method to move around between the wizard's steps. The
	 * page is reloaded.
	 * 
	 * @param oldStep
	 * @param dir
	 */
	public void gotoStep(FStep oldStep, Direction dir)
	{
		gotoStep(oldStep, dir, -1);
	}
	
	/**
	 * Moves between steps. stepIndex is honoured only for BACK; FORWARD always advances a single
	 * step from oldStep, and CANCEL always goes to the first step.
	 */
	public void gotoStep(FStep oldStep, Direction dir, int stepIndex)
	{
		oldStep.toggleStatus(false);
		
		// calculate the new step
		if (stepIndex!=-1 && dir.equals(Direction.BACK))
			setCurrentStep(calcAllSteps().get(stepIndex));
		else if (dir.equals(Direction.FORWARD)) {
			try {
				// If onNext throws, the wizard stays on oldStep with the error message as its
				// status, and nothing below runs.
				oldStep.onNext();
			} catch (Exception ex) {
				onNextFails(oldStep, ex);
				return;
			}
			
			// the last step may cause the final report
			if (oldStep.nextStep() == null) {
				// A failing finish keeps the wizard on oldStep with the error message as its status,
				// as a failing onNext does.
				try { finish(); } catch (Exception ex) {
					onNextFails(oldStep, ex);
					return;
				}
					
				// This nested call runs initStep and populateView on the first step before the
				// referer is opened or doAfterFinish is called.
				gotoStep(0, FWizard.Direction.CANCEL);
				
				if(enableRefererForOnFinish) openReferer();
				else doAfterFinish();
				return;
			}
			
			setCurrentStep(oldStep.nextStep());
		} else if (dir.equals(Direction.BACK)) {
			if (oldStep.previousStep()==null)
				if (isShowDescriptionPage())
					setCurrentStep(descStep);
				else
					return; // we are on first step but desc is disabled
			else
				setCurrentStep(oldStep.previousStep());
		} else if (dir.equals(Direction.CANCEL)) {
			setCurrentStep(getFirstStep());
		}

		try {
			// initStep runs before the old step is cleared, so a failure here lets initNextFails
			// go back to oldStep with its contents intact.
			getCurrentStep().initStep();
			
			// delete all elements from old panel, if panel has changed
			// note: do be aware of the case that new=old
			if(oldStep != getCurrentStep())
				oldStep.removeAll();
			
			populateView();
		} catch (Exception ex) { initNextFails(oldStep, ex); }
	}

	/**
	 * onNext fails, set back to old step AND provide a 
	 * message why onNext fails.
	 * @param oldStep
	 */
	private void onNextFails(FStep oldStep, Exception ex)
	{
		// reset
		setCurrentStep(oldStep);
		getCurrentStep().setStatus(ex.getMessage() == null ? "undefined error " : ex.getMessage());
		logger.info("Exception encountered: " + ex.getMessage());
		logger.debug("details:", ex);
		populateView();
	}
	
	/**
	 * initStep fails, set back to old step AND provide a 
	 * message why initStep fails.
	 * @param oldStep
	 */
	private void initNextFails(FStep oldStep, Exception ex)
	{
		// reset
		setCurrentStep(oldStep);
		if (ex.getMessage() == null)
			getCurrentStep().setStatus("Error in next Step, cannot go on: " + "Undefined error. Please check the log file for more details.");
		else
			getCurrentStep().setStatus("Error in next Step, cannot go on: " + ex.getMessage());
		logger.error(ex.getMessage(), ex);
		populateView();
	}

	/**
	 * is called when finish is clicked.
	 * 
	 */
	public abstract void finish() throws Exception;

	private static final Logger logger = Logger.getLogger(FWizard.class.getName());

	/**
	 * Get all Steps contained in this wizard.
	 * 
	 * @return a list of all registered steps
	 * 
	 * @see #addStep(FStep, FStep)
	 * @see #addStep(FStep, String)
	 */
	public List<FStep> getSteps() {
		return allRegisteredSteps;
	}

	public void setCurrentStep(FStep currentStep) {
		// Null is rejected, so getCurrentStep never returns null once a first step exists.
		if (currentStep==null)
			throw new IllegalArgumentException("cannot set currentStep to null");
		this.currentStep = currentStep;
	}

	public String onnext = "";
	private String jsOnfinish = "";

	public void setJsOnfinish(String jsOnfinish) {
		this.jsOnfinish = jsOnfinish;
	}

	// the suggestor for next steps
	// default suggestor is a proxy which returns null only
	public Suggestor suggestor = new StdSuggestor();

	public void setShowListNumbers(boolean showListNumbers)
	{
		this.showListNumbers = showListNumbers;
	}
	
	/** displays labels next to title of wizard buttons. Default=false. **/
	public void setShowButtonLabels(boolean showButtonLabels)
	{
		this.showButtonLabels = showButtonLabels;
	}
	
	/** displays a progress bar on the top. Default=false. **/
	public void setShowProgressBar(boolean showProgressBar)
	{
		this.showProgressBar = showProgressBar;
	}

	
}
