/*
 * Parameters item that creates one instance of each document action when it is built. Running the
 * item fires only three of them, in a fixed order: the document load, then the structure load,
 * then the fields load, each with a null event. The other actions are held in package-private
 * fields and are not invoked here.
 */
package jedt.app.docx4j.items;

import jedt.app.docx4j.actions.CleanDocxAction;
import jedt.app.docx4j.actions.LoadDocxAction;
import jedt.app.docx4j.actions.LoadFieldsAction;
import jedt.app.docx4j.actions.LoadStructureAction;
import jedt.app.docx4j.actions.SaveDocxAction;
import jedt.app.docx4j.actions.SaveFieldsAction;
import jedt.app.docx4j.actions.SearchDocxAction;
import jedt.app.docx4j.actions.SetBookmarksAction;
import jedt.app.docx4j.actions.SetFieldsAction;
import jedt.app.docx4j.actions.SetSectionsAction;
import jedt.app.docx4j.actions.TagFieldsAction;

import jkr.datalink.app.input.ParametersItem;

public class ControlsItem extends ParametersItem {

	LoadDocxAction loadDocxAction;
	LoadStructureAction loadStructureAction;
	LoadFieldsAction loadFieldsAction;
	SaveDocxAction saveDocxAction;
	SaveFieldsAction saveFieldsAction;
	SetFieldsAction setFieldsAction;
	SetSectionsAction setSectionsAction;
	SetBookmarksAction setBookmarksAction;
	TagFieldsAction tagFieldsAction;
	CleanDocxAction cleanDocxAction;
	SearchDocxAction searchDocxAction;

	public ControlsItem()
	{
		super();
		// Set after super() returns, so this value overrides anything the base constructor
		// assigned.
		this.addStatusPanel = false;		
		this.loadDocxAction = new LoadDocxAction();
		this.loadStructureAction = new LoadStructureAction();
		this.loadFieldsAction = new LoadFieldsAction();
		this.saveDocxAction = new SaveDocxAction();
		this.saveFieldsAction = new SaveFieldsAction();
		this.setFieldsAction = new SetFieldsAction();
		this.setSectionsAction = new SetSectionsAction();
		this.setBookmarksAction = new SetBookmarksAction();
		this.tagFieldsAction = new TagFieldsAction();
		this.cleanDocxAction = new CleanDocxAction();
		this.searchDocxAction = new SearchDocxAction();		
	}	

	
	@Override
	public void runApplicationItem()
	{
		// Each load starts only after the previous actionPerformed call has returned.
		this.loadDocxAction.actionPerformed(null);
		this.loadStructureAction.actionPerformed(null);
		this.loadFieldsAction.actionPerformed(null);
	}	
	
}
