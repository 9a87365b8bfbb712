package com.elsatix.test.pages;

import com.elsatix.ajax.components.FCheckBox;
import com.elsatix.ajax.components.FComboBox;
import com.elsatix.ajax.components.FComponent;
import com.elsatix.ajax.components.FForm;
import com.elsatix.ajax.components.FForm2;
import com.elsatix.ajax.components.FLabel;
import com.elsatix.ajax.components.FPage;
import com.elsatix.ajax.components.FTabPane;
import com.elsatix.ajax.components.FTextInput2;
import com.elsatix.ajax.components.FTree;
import com.elsatix.ajax.helper.FHelpers;
import com.elsatix.ajax.models.ExtendedTreeNode;
import com.elsatix.ajax.models.FTreeModel;
import com.elsatix.ajax.wizard.FStep;
import com.elsatix.ajax.wizard.FWizard;
import com.elsatix.util.Rand;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * {@link FWizardPage} demo showing {@link FWizard} component.
 * 
 */
public class FWizardPage extends FPage {

	private static final Logger logger = Logger.getLogger(FWizardPage.class.getName());

	FWizard wizard;

	/**
	 * The steps are fields because each anonymous step names its neighbours in nextStep() and
	 * previousStep(). Those methods read the fields when they run, so a step may name one that is
	 * created further down.
	 */
	public FStep step1, step5, step2, step3, step6, step7, step8, step4;
	FTree fileTree;

	public FWizardPage(String id) {
		super(id);
	}

	/**
	 * @see FPage
	 * {@inheritDoc}
	 */
	@Override
	public void initializeComponents(HttpServletRequest request) {
		logger.trace("init wizpage");

		// Creating the Wizard
		wizard = new FWizard("wizardDemo", false) {

			/*
			 * (non-Javadoc)
			 * @see com.elsatix.ajax.wizard.FWizard#finish()
			 */
			@Override
			public void finish() {
				logger.trace("you finished the wizard");
				logger.trace("to get values, either reference the components you put inside the wizard or use the steps to return values --> using onNext()");
			}

			/*
			 * (non-Javadoc)
			 * @see com.elsatix.ajax.wizard.FWizard#doAfterFinish()
			 */
			@Override
			public void doAfterFinish() {
				logger.trace("finish");
			}

			/*
			 * (non-Javadoc)
			 * @see com.elsatix.ajax.wizard.FWizard#getDescriptionString()
			 */
			@Override
			public String getDescriptionString() {
				return "hello world"; // description of the wizard
			}

			/*
			 * (non-Javadoc)
			 * @see com.elsatix.ajax.wizard.FWizard#returnFirstStep()
			 */
			@Override
			public FStep returnFirstStep() {
				// On the start of the wizard the system determines the starting step of the whole.
				return step1;
			}
		};
		wizard.onnext = "";

		// register the wizard
		register(wizard);

		// create the file tree
		fileTree = new FTree("treedemo");

		//creating steps on the fly (call them as you like, but id has to be unique)
		step1 = new FStep("STEP1", "STEP 1", wizard) {

			@Override
			public void init() {
				setInfo("Please select a number.");
				FForm form2 = new FForm("formm" + Rand.getIncrementalFluidUUID(), "formular FForm form", null, true);

				// add the elements
				add(form2);

				// second element:

				final FTextInput2 form2comp1 = new FTextInput2("superfield2");
				form2comp1.enableTypingEvents = true;
				// FForm is able of checking the inputs and rejecting the input, we have to implement a class for
				// an interface inside our components or use a naive one...

				form2.addFormElement("number2", form2comp1, true, new FForm.Validator() {
					@Override
					public boolean validate(FComponent c) {
						// Rejects an empty value and the exact string "test". The check is
						// case-sensitive, so "Test" passes.
						String res = c.returnValues().toString();
						if (res.isEmpty() || res.equals("test")) // this is a dummy method processing the value, here we require the value to be not empty and not test
							return false;
						return true;
					}
				});

				// combobox
				FComboBox form2comp2 = new FComboBox("combob-" + Rand.getIncrementalFluidUUID());
				// Adds twelve choices with the values "as0" to "as11" and the second strings "ds0"
				// to "ds11". Sorting is disabled, so the list keeps the order of this loop.
				for (int i = 0; i < 12; i++)
					form2comp2.addChoice("as" + i, "ds" + i);
				form2comp2.setEnableSorting(false);

				form2.addFormElement("Number", form2comp2, true, FForm.Validation.NOTEMPTY);

				// a new second table/formular combination to distinguish both tables

				FForm2 formular2 = new FForm2("form1", "form2 table");
				formular2.setTitleAsLegend(true);
				add(formular2);
				formular2.setHideButtons(true); //hide the cancel and submit buttons

				// first element
				final FTextInput2 form1comp2 = new FTextInput2("superfield2");
				form1comp2.enableTypingEvents = true;
				// FForm is able of checking the inputs and rejecting the input, we have to implement a class for
				// an interface inside our components or use a naive one...
				form1comp2.setValidator(new FForm.Validator() {
					@Override
					public boolean validate(FComponent c) {
						String res = c.returnValues().toString();
						if (res.isEmpty() || res.equals("test")) // this is a dummy method processing the value, here we require the value to be not empty and not test
							return false;
						return true;
					}
				});

				formular2.addFormElement("number2", form1comp2);

				// combobox
				FComboBox form1comp1 = new FComboBox("combobox-" + Rand.getIncrementalFluidUUID());
				for (int i = 0; i < 12; i++)
					form1comp1.addChoice("as" + i, "ds" + i);
				form1comp1.setEnableSorting(false);

				formular2.addFormElement("Number", form1comp1);

			}

			@Override
			public void onNext() throws Exception {
				logger.trace("returned values " + returnValues());

			}

			@Override
			public FStep nextStep() {
				return step2;
			}

			@Override
			public FStep previousStep() {
				// null marks this as the first step: there is nothing before it.
				return null;
			}

		};

		step2 = new FStep("id2", "STEP 2", wizard) {

			@Override
			public void init() {
				setInfo("Please select the Host or Cluster for the deployment of the new VMs. If you select "
						+ "a Cluster, Virtual Center will decide on which Host the VM will run.");

				//add the filetree
				ExtendedTreeNode<File> root = new FileTreeNode(new File("C:/"));
				FTreeModel<File> ftreeModel = new FTreeModel<File>(root);
				fileTree.setModel(ftreeModel);
				add(fileTree);
			}

			@Override
			public FStep nextStep() {
				return step3;
			}

			@Override
			public FStep previousStep() {
				return step1;
			}

		};

		step3 = new FStep("id3", "STEP 3", wizard) {

			@Override
			public void init() {
				setInfo("Please select the Host or Cluster for the deployment of the new VMs. If you select "
						+ "a Cluster, Virtual Center will decide on which Host the VM will run.");

				FForm form3 = new FForm("form3", "formular3", null, true);
				add(form3);
				FTextInput2 vmNameInput = new FTextInput2("superfield1");
				form3.addFormElement("3VMName", vmNameInput, true, FForm.Validation.NOTEMPTY);

				FTextInput2 gbAmountInput = new FTextInput2("superfield11");
				form3.addFormElement("3Amount of GB", gbAmountInput, true, FForm.Validation.NUMBER);
			}

			@Override
			public FStep nextStep() {
				return step4;
			}

			@Override
			public FStep previousStep() {
				return step2;
			}

		};

		// we need some more steps just to wait
		step4 = new FStep("idd" + Rand.getIncrementalFluidUUID(), "", wizard) {

			@Override
			public void init() {
				add(new FLabel("idd" + Rand.getIncrementalFluidUUID(), "4"));
			}

			@Override
			public FStep nextStep() {
				return step5;
			}

			@Override
			public FStep previousStep() {
				return step3;
			}

		};

		step5 = new FStep("idd" + Rand.getIncrementalFluidUUID(), "", wizard) {

			@Override
			public void init() {
				add(new FLabel("idd" + Rand.getIncrementalFluidUUID(), "11"));
			}

			@Override
			public FStep nextStep() {
				return step6;
			}

			@Override
			public FStep previousStep() {
				return step4;
			}

		};

		step6 = new FStep("idd" + Rand.getIncrementalFluidUUID(), "", wizard) {

			@Override
			public void init() {
				add(new FLabel("idd" + Rand.getIncrementalFluidUUID(), "31"));
			}

			@Override
			public FStep nextStep() {
				return step7;
			}

			@Override
			public FStep previousStep() {
				return step5;
			}

		};

		step7 = new FStep("idd" + Rand.getIncrementalFluidUUID(), "", wizard) {

			@Override
			public void init() {
				add(new FLabel("idd" + Rand.getIncrementalFluidUUID(), "32"));
			}

			@Override
			public FStep nextStep() {
				return step8;
			}

			@Override
			public FStep previousStep() {
				return step6;
			}

		};

		step8 = new FStep("idd" + Rand.getIncrementalFluidUUID(), "", wizard) {

			@Override
			public void init() {
				add(new FLabel("idd" + Rand.getIncrementalFluidUUID(), "33"));
			}

			@Override
			public FStep nextStep() {
				// null marks the last step.
				return null;
			}

			@Override
			public FStep previousStep() {
				return step7;
			}

		};

		// here you add the steps to the wizard
		wizard.addStep(step1, "step 1");
		wizard.addStep(step4, "step 4");
		wizard.addStep(step6, "step 6");
		wizard.addStep(step8, "step 8");
		wizard.addStep(step7, "step 7");
		wizard.addStep(step5, "step 5");
		wizard.addStep(step3, "step 3");
		wizard.addStep(step2, "step 2");

		FTabPane tabPane = new FTabPane("tabPane0");
		register(tabPane);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPageLoad(HttpServletRequest request) {
		//this will init the current step
		FStep thisStep = wizard.getCurrentStep();

		// Runs on every page load, for whichever step the wizard currently holds.
		thisStep.initStep();
	}

	/**
	 * This is the file tree node implementation
	 */
	public class FileTreeNode extends ExtendedTreeNode<File> {

		public FileTreeNode(File f) {
			super(f);
		}

		@Override
		public int getChildCount() {
			// A plain file, or a directory that cannot be listed, counts as having no children.
			// The count comes from a second listing with list().
			if (getObj().listFiles() != null && getObj().isDirectory())
				return getObj().list().length;
			else
				return 0;

		}

		@Override
		public List<ExtendedTreeNode<File>> getChildren() {
			List<ExtendedTreeNode<File>> l = new ArrayList<ExtendedTreeNode<File>>();

			// list() is null for a non-directory or a failed listing, which gives an empty child
			// list.
			if (getObj().list() != null)
				for (String s : getObj().list()) {
					l.add(new FileTreeNode(new File(getObj(), s)));
				}
			return l;
		}

		@Override
		public List setValues(File obj) {

			// create a list of values for the objects
			List res = new ArrayList();
			// first value
			res.add(obj.isDirectory());

			//second value
			// A number from 0 to 999 goes into the checkbox ids. Dots are replaced in the ids, so
			// "a.txt" with i = 42 gives "id1_a__txt42".
			int i = (int) (Math.random() * 1000);
			res.add(obj.getName());

			// third value
			final FCheckBox cb1 = new FCheckBox("id1_" + obj.getName().replace(".", "__") + i) {

				@Override
				public void onClick() {
					logger.trace("clicked1 " + getId());
				}
			};
			res.add(cb1);

			// fourth value
			final FCheckBox cb2 = new FCheckBox("id2_" + obj.getName().replace(".", "__") + i) {

				@Override
				public void onClick() {
					logger.trace("clicked2 " + getId());
				}
			};
			res.add(cb2);

			return res;
		}

		@Override
		public List printValues() {
			List obs = new ArrayList();
			for (int i = 0; i < getValues().size(); i++) {
				Object o = getValues().get(i);

				// for the first value enable folder open/close
				if (i == 0) {
					// The cast needs setValues() to keep a Boolean at index 0. A directory gets
					// the open-folder icon and anything else gets the leaf icon.
					if ((Boolean) o)
						o = "<img src=\"" + getContextPath() + "/ajax/tree/folderOpen.gif\"/>";
					else
						o = "<img src=\"" + getContextPath() + "/ajax/tree/leaf.gif\"/>";
				}

				if (i == 1) {
					// Only the name goes through HTMLify. The checkboxes are passed through
					// unchanged.
					o = FHelpers.HTMLify(o.toString());
				}

				obs.add(o);
			}
			return obs;
		}
	}

}
