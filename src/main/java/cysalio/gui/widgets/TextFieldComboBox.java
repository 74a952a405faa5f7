/*
 * Pairs a numeric text field with a unit combo box so a size can be entered as a number plus a
 * unit. Choosing a unit fires actionPerformed, which sets the field's edit mode for that unit and
 * then tells the nearest ancestor implementing EnableDisableInterface whether the text is empty.
 * getDataForSlate reads the number back using the default locale's number format, and
 * getVolumeUnit returns the chosen unit label.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

//This panel display a Textfield and a combo box to get input for size
//as a combination of number and magnitude

public class TextFieldComboBox extends IPanel
							   implements ActionListener
{
 
    /**
     * These constants are the item indices of the default unit list, so they can be passed to
     * setUnits(int) and are used to fill the label array.
     */
    public static int MB_SIZE = 0;
    public static int GB_SIZE = 1;
	public static int TB_SIZE = 2;

	protected IResource tres = ICommon.task_resource;
	public static int DEFAULT_SIZE = GB_SIZE;
	private NumTextField  textTF;
	private IComboBox	size_CB;
	private int gap;
	private IResource res = ICommon.resource;
	/**
	 * Holds the locale's decimal separator, so getDataForSlate can treat an entry made of only
	 * that character as zero.
	 */
	private String decimal_sep_str;
    
    public TextFieldComboBox(int n, int gap_)
    {
         char lc = new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
         decimal_sep_str = new Character(lc).toString();
         
         if ( gap_ == 0 )    gap = 1;
         
         textTF =  new NumTextField(n);
         String[] data = new String[3];
         data[MB_SIZE] = res.getText("MB_SIZE_LABEL");
         data[GB_SIZE] = res.getText("GB_SIZE_LABEL");
         data[TB_SIZE] = res.getText("TB_SIZE_LABEL");
       
         // The listener is registered before the default unit is selected, so that selection
         // change runs actionPerformed. While this panel has no parent yet, enableDisableComponent
         // finds no ancestor and does nothing.
         size_CB = new IComboBox(data);	
         size_CB.setKeySelectionManager(new SizeKeySelectionManager());
		 size_CB.addActionListener(this);     
		 size_CB.setSelectedIndex( DEFAULT_SIZE );
		 setLayout(new GridBagLayout());

		 GridBagConstraints gbc = new GridBagConstraints();
		 gbc.gridx =0;
		 gbc.gridy=0;
		 gbc.gridwidth=1;
		 gbc.fill = GridBagConstraints.VERTICAL;
		 add(textTF,gbc);
		 gbc.gridx=1;
		 gbc.gridy=0;
		 gbc.gridwidth=1;
		 gbc.fill = GridBagConstraints.VERTICAL;
		 gbc.insets = InsetsFactory.getInsets(0, 2, 0, 0);
		 add(size_CB,gbc);        
    }
    
    public TextFieldComboBox(int n, int gap_, String[] options)
    {
        char lc = new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
		decimal_sep_str = new Character(lc).toString();
        
		if ( gap_ == 0 )	gap = 1;
        
        textTF =  new NumTextField(n); 
		
        // Custom labels are matched by actionPerformed only if they equal the MB, GB or TB
        // resource labels. For any other label, only the enable or disable step runs.
        size_CB = new IComboBox(options);
		size_CB.setKeySelectionManager(new SizeKeySelectionManager());
		size_CB.addActionListener(this);     
		size_CB.setSelectedIndex(0);
        setLayout(new GridBagLayout());
    
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx =0;
        gbc.gridy=0;
        gbc.gridwidth=1;
		gbc.fill = GridBagConstraints.VERTICAL;
		add(textTF,gbc);
        gbc.gridx=1;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.insets = InsetsFactory.getInsets(0, 2, 0, 0);
		add(size_CB,gbc);        
    }
    
    /**
     * Selects index DEFAULT_SIZE, which is GB in the default list, and clears the number.
     */
    public void reset()
    {
        size_CB.setSelectedIndex( DEFAULT_SIZE );
        setText("");
    }
         
	public void setText(String label)
	{
	    textTF.setText(label);       
	}
	
	public void setUnits(int type)
	{
	    size_CB.setSelectedIndex(type);	
	}
	
	public void setUnits(String text)
	{
	    size_CB.setSelectedItem(text); 
	}
	
	public void setUnitsEnabled( boolean enable )
	{
		size_CB.setEnabled(enable);
	}
	
	public void requestFocus()
	{
        textTF.requestFocus();
	}
    
	public void actionPerformed(ActionEvent ae)
    {
        // Spaces are stripped from both the selection and the resource labels before comparing, so
        // labels that differ only in spacing still match.
        String value = IStringUtil.stripSpaces(getVolumeUnit());
        String mb = res.getText("MB_SIZE_LABEL");
        String gb = res.getText("GB_SIZE_LABEL");
		String tb = res.getText("TB_SIZE_LABEL");
       
        if( value != null )
        {
            if ( value.equals(IStringUtil.stripSpaces(mb)))
            {
                // Only a '.' character is checked here. A warning is shown, but the text is left
                // as it is.
                if( getNumTextField().getText().indexOf('.') != -1 )
                {
                     IResource task_resource = ICommon.task_resource;
                     String error = task_resource.getText("newVolumeWizard_VOLUME_SIZE_UNIT");
                     String title = task_resource.getText("newVolumeWizard_ERROR_TITLE");
                     MessageDialogFactory.displayInfoMessage(null, error, title);
                }
                setTextFieldEditMode( 1 );  
            }
            
            else if ((value.equals(IStringUtil.stripSpaces(gb))) || (value.equals(IStringUtil.stripSpaces(tb))))
            {
                setTextFieldEditMode( 2 );
            }
        }   
        enableDisableComponent();
	}        
	
    /**
     * The search starts at this panel's parent, so the panel itself is never tested. It stops at
     * the first EnableDisableInterface ancestor. If there is none, it stops at the top-level
     * window, and nothing is notified. Inside a TaskWizard, this enables or disables Next for the
     * current page.
     */
    public void enableDisableComponent()
    {
		// Go up the container hierarchy until an EnableDisableInterface is found.
		
		Component c = size_CB.getParent();
		Container parent = null;
		while (c != null) {
			parent = c.getParent();
			if (parent == null) {	// Means c was the TopLevelWindow. Stop
				break;
			} else {
				c = parent;
				if (parent instanceof EnableDisableInterface) {
					break;
				}
			}
		}
		
		if (parent instanceof EnableDisableInterface) {
			EnableDisableInterface edi = (EnableDisableInterface) parent;
			// Only an empty string or a single space counts as empty here. "  " (two spaces) still
			// enables.
			if (( textTF.getText().equals("") ) || ( textTF.getText().equals(" ") ) || ( textTF.getText() == null ) ) {
				edi.enableDisableComponents(false);
			} else {
				edi.enableDisableComponents(true);
			}
		} 		
    }
	
	
	public void setComboEnabled(boolean flag)
	{
	    size_CB.setEnabled( flag );
	}
	
	public void setTextFieldEditMode( int editmode )
	{
	    textTF.setEditMode( editmode );
	}

    public NumTextField getNumTextField()
    {
        return textTF;
    }
   
    public IComboBox getComboBox()
    {
        return size_CB;
    }
    
	public String getData()
	{
	    return textTF.getText();
	}

	/**
	 * Returns 0 for null, empty or lone-separator text, and for text that cannot be parsed; a
	 * parse failure is logged with its stack trace. NumberFormat parses a leading number and
	 * ignores what follows. For example, in a locale with a comma separator, "1,5" gives 1.5 and
	 * "12x" gives 12.
	 */
	public double getDataForSlate()
	{
		NumberFormat nf = NumberFormat.getInstance();
		String str = textTF.getText();
		double d;

        if( ( str == null ) || ( str.equals("") ) )
        	return 0;
        if( str.equals(decimal_sep_str) )
            return 0;
        else
        {
       		try
       		{
       			d = nf.parse(textTF.getText()).doubleValue();
       		}
       		catch(Exception e)
       		{
       			Bug.stackTrace(e);
       			return 0;
       		}
       		return d;
       	}
	}

	public String getVolumeUnit()
	{
        // Returns the selected label text, not its index.
        return (String)size_CB.getSelectedItem();
	}

	/**
	 * Listeners are attached to the combo box only, so they hear unit changes but not edits to the
	 * number.
	 */
	public void addActionListener(ActionListener listener)
	{
		size_CB.addActionListener(listener);
	}
}
