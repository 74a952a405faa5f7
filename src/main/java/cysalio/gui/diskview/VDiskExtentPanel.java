package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

public class VDiskExtentPanel extends ExtentParentPanel implements EVDoubleClickListenerInterface, FocusListener, KeyListener
{
	ArrayList		rawData = null;
	double		vdiskTotalSize = 0;
	String		vdiskName = null;
	String		vdiskSize = null;
	String		vdiskPolicy = null;
	String		vdiskId = null;
	ISize		vdiskISize = null;
	String		dnsname = null;


	double		maxSize = 0;
	int			factor = 1;
	double		wFactor = 1;
	int max_name_width = 0;

	VirtualDisk  	vDisk = null;
	ArrayList		vdiskextens = null;

	ManagedObject	mo = null;
	EventListenerList moListenerList = new EventListenerList();
	protected ISelection selection;
	
	public VDiskExtentPanel(ManagedObject mo, Hashtable hashtable, ArrayList vdiskextens, int factor, double wFactor, ISelection selection)
	{
		super(mo, factor, hashtable, selection);
		
		this.factor = factor;
		this.wFactor = wFactor;
		this.selection = selection;
		this.vDisk = (VirtualDisk) mo;
		this.dnsname = mo.getDnsName();
		this.mo = mo;

		if(vdiskextens != null && vdiskextens.size() != 0 )
		{
			moListenerList = new EventListenerList();
			// This must be set before getVDiskPolicy, which iterates it.
			this.vdiskextens = vdiskextens;
			this.vdiskPolicy = getVDiskPolicy();
			// This must run before sortDataVector. It replaces this.mo with the factory lookup when found,
			// and sortDataVector and getId read this.mo.
			getVDiskSizeNames(vdiskextens);
			//sort the extents by high block and fill the gaps with free extents
			rawData = sortDataVector(vdiskextens);
			setBorder(BorderFactory.createRaisedBevelBorder());
		}
		else
		{
			// With no extents, rawData stays null, so updateGuiExtentSize builds nothing and
			// vdiskName stays null.
			Bug.warn("DiskBarPanel: constructor: on startup the Arra List is empty!");
		}
			updateGuiExtentSize();
			addToParentPanel();
	}

	/*
	 * We have to have an array list sorted in ascending order by the high block number
	 * Why? Because we create our rectangle for each extent off this ordered list.
	 */
	public ArrayList sortDataVector(ArrayList rawVDiskExtents)
	{
		ArrayList sortedExtentList = new ArrayList();
		long minHblock 		= 0;
		long lastMinHblock 	= 0;
		Extent minExtent 		= null;
		Extent firstExtent 	= null;
		long tempLblock 		= 0;
		long tempHblock 		= 0;
		Hashtable dhash		= new Hashtable();
		// The sort works on a shallow copy, so removing entries here leaves the caller's list
		// intact.
		ArrayList sorted_list = (ArrayList) rawVDiskExtents.clone();
		int index = 0;
		long temp_high = 0;

		if ( sorted_list.size() == 1)//one extent
	{
		Extent one = (Extent) sorted_list.get(0);
		tempHblock = Long.valueOf(one.getHighBlock()).longValue();
		long temp_low = Integer.valueOf(one.getLowBlock()).longValue();
		if( temp_low != 0 )
		{
			Extent filler_ext = new Extent("Free", "Free", dnsname);
			filler_ext.setVolume(null);//not part of a volume
			filler_ext.setLowBlockMB(String.valueOf(0));
			filler_ext.setHighBlockMB(String.valueOf(temp_low -1));

			sortedExtentList.add(filler_ext);
		}
		sortedExtentList.add(one);
	}
		else//more than one
	{
		// This is a selection sort on high block. Each pass removes the smallest from the copy,
		// and the final element is appended when one remains. Ties keep the earlier extent because
		// the comparison is strict.
		while(sorted_list.size() > 1)
		{
				minExtent = (Extent)sorted_list.get(0);
				minHblock = Long.valueOf(minExtent.getHighBlock()).longValue();
				firstExtent = minExtent;
				lastMinHblock = minHblock;
				index = 0;

				for(int i = 1; i < sorted_list.size() ; i++)//compare each hblock with the lowest
		{
					Extent tempExtent = (Extent) sorted_list.get(i); 
					temp_high = Long.valueOf(tempExtent.getHighBlock()).longValue(); 
					if( temp_high < minHblock )
					{
							minHblock  = temp_high;
							minExtent = tempExtent;
							lastMinHblock = minHblock;  
							index = i;
					}
		}
		//now we have the lowest and hence an extent.
		//adjust index in case the first extent was lowest so index is reset see while loop
		index = (minExtent == sorted_list.get(0)) ? 0 : index; 
				minExtent = (Extent) sorted_list.remove(index); 
				sortedExtentList.add(minExtent);

				if( sorted_list.size() == 1 )// get the last extent in the list . hblock is max.
				{
					sortedExtentList.add((Extent) sorted_list.get(0)); 
				}
				
				if( firstExtent.getId().equals(freeStr) )
				{
					firstExtent.setId(((VirtualDisk) mo).getCapacity().getNakedSize());
				}
		}
	}//end else more than one

	//check for free space in front of the first extent and between the extents
		for(int i = 0; i < sortedExtentList.size() -1 ; i++)
		{
				Extent tempExtent_1 = (Extent) sortedExtentList.get(i); 
				Extent tempExtent_2 = (Extent) sortedExtentList.get(i+1); 
				long tempHb = Long.valueOf(tempExtent_1.getHighBlock()).longValue();
				long tempLb = Long.valueOf(tempExtent_1.getLowBlock()).longValue();
				long tempLb2 = Integer.valueOf(tempExtent_2.getLowBlock()).longValue();

				tempHblock  = Long.valueOf(tempExtent_2.getHighBlock()).longValue();
				if( i == 0 && tempLb != 0 )
				{
				Extent  freeExtent = new Extent("Free", "Free", dnsname); 

				freeExtent.setLowBlockMB(String.valueOf(0));
				// A leading gap becomes a free extent from block 0 up to one below the first
				// extent's low block. It is inserted at index 0, so on the next pass the original
				// first and second extents are compared, and the gap between them is still
				// checked.
				freeExtent.setHighBlockMB(String.valueOf(tempLb-1));
				freeExtent.setSize(new ISize((tempLb-1)));
					sortedExtentList.add(i, freeExtent);
				freeExtent.setVolume(null);//not part of a volume
				}
				else
				{
					// Only gaps wider than 10 blocks get a free extent. For example, high 100 and
					// next low 120 give a free extent from 101 to 119. Smaller gaps are absorbed
					// into the drawing.
					if( (tempLb2 - tempHb) > 10 )
					{
				Extent  freeExtent = new Extent("Free", "Free", dnsname); 

				freeExtent.setLowBlockMB(String.valueOf(tempHb+1));
				freeExtent.setHighBlockMB(String.valueOf(tempLb2-1));
				long size = (tempLb2 - tempHb) - 2;
				freeExtent.setSize(new ISize(size));
				freeExtent.setVolume(null);//not part of a volume
						// Inserting at i+1 shifts the list. The loop bound is read again each
						// pass, so the new free extent is compared next against the extent that
						// follows it.
						sortedExtentList.add(i+1, freeExtent);
					}

		}
	}

		//check for free space behind the last extent
		vdiskTotalSize = vDisk.getCapacityValue();
		// tempHblock still holds the high block of the last extent, set either by the loop or by
		// the one-extent branch. Space above it, up to the capacity, becomes a trailing free
		// extent.
		if(tempHblock < vdiskTotalSize)
		{
			long size = 0;
			Extent  freeExtent = new Extent("Free", "Free", dnsname); 
			freeExtent.setLowBlockMB(String.valueOf(tempHblock+1));
			freeExtent.setHighBlock(String.valueOf(vdiskTotalSize -1));
			size = Double.valueOf(vDisk.getCapacity().getNakedMBSize()).longValue();
			size = size -  (tempHblock) -2;
			freeExtent.setSize(new ISize(size + " mb"));
			sortedExtentList.add(sortedExtentList.size(), freeExtent);
			freeExtent.setVolume(null);//not part of a volume
		}

		return sortedExtentList;
	}

	
	/* sets the vdisk name and capacity from the first extent
	*/
	public void getVDiskSizeNames(ArrayList vdiskextens)
	{

		Extent ext = null;
		// Expects a non-empty list. The name comes from the first extent only if it is not already
		// set.
		ext = (Extent) vdiskextens.get(0);
		if(this.vdiskName == null)
			this.vdiskName = ext.getId();

		VirtualDisk vdisk = VirtualDiskFactory.getVirtualDisk(dnsname, this.vdiskName);

		if(vdisk != null)
			this.mo = vdisk;

		if(vdisk != null)
	{
		vdiskISize = vdisk.getCapacity();
		vdiskTotalSize = vdisk.getCapacityValue();
	}
	else //cache does not have the vdisk so use the extent info
	{
				// If the vdisk is not in the cache, the capacity falls back to the first extent's
				// size.
				vdiskISize = ext.getSize();
				vdiskTotalSize = Long.valueOf(vdiskISize.getNakedSize()).longValue();
	}
	}
	
	public void setFactor(int factor)
	{
		this.factor = factor;
	}

	public void measure()
	{
		// The width is capacity / factor * wFactor, truncated. For example, 2000 / 10 * 1.5 gives
		// 300.
		int width = (int) ((vDisk.getCapacityValue()/factor)*wFactor);
		Dimension d = getPreferredSize();
		// The parent must be a VirtualDiskBox. The name panel width only grows, since
		// max_name_width keeps the widest seen.
		VirtualDiskBox parent = (VirtualDiskBox) getParent();
		VDiskBoxNamePanel vdnp = parent.namePanel;
		Dimension dvdnp = vdnp.getPreferredSize();
		if(dvdnp.width > max_name_width)
		{
				max_name_width = dvdnp.width;
		}
		else
		{
			dvdnp.width = max_name_width;
			vdnp.setPreferredSize();
		}
		vdnp.measure();
		d.width = width;
		setPreferredSize(d);
		updateGuiExtentSize();
	}

	public int getFactor()
	{
		return factor;
	}

	//we set the rectangle location and size now for the "guiExtent" box
	public void updateGuiExtentSize()
	{
		int totExWidth = 0;
		int lastX = 0;
		int lastY = 0;

		Dimension d = getSize();
		int g_height = d.height - 2;//2 for rectangle outline
		int g_width = d.width - 2;//2 for rectangle outline

		double boxTotal = vDisk.getCapacity().getSizeValue();
		double rawExtentSize = 0;
		int  xVal = 0;

		Rectangle gRectangle = null;

		//a redraw from resize or chage factor
		if(rawData != null)
		{
			for(int i = 0; i < rawData.size(); i++)
			{
				Extent ext = null;
				ext = (Extent) rawData.get(i);
				rawExtentSize = ext.getSizeValue();//got size in bytes

				//here we calc the extent width in actual size and not in display factor
				int extentSize = (int) super.calculatePoint(boxTotal, rawExtentSize);
				//determine the gui extent size by size proportion to the size of the box
				gRectangle = new Rectangle(lastX, lastY, extentSize, g_height);
				//check that we do not go OOB in the extents  array
				if(extents.size() < rawData.size() )
		{
					if(ext.getExtentType() == Extent.EXTENT_FREE)
						ext.setVolume(null);

							if ( isMirrorExtent(ext) )
					{
						  ext.setExtentType(Extent.EXTENT_MIRROR);
					}

					VDiskExtent guiExtent = new VDiskExtent(ext, vDisk, gRectangle);
					guiExtent.requestFocus();
					guiExtent.addFocusListener(this);
					guiExtent.addKeyListener(this);
					guiExtent.setMinWidth(getMinExtentWidth());
					// Extents no larger than 1/minFactor of the box are flagged, so VDiskExtent
					// can handle ones too narrow to draw.
					if(rawExtentSize <=  (boxTotal/minFactor))
					{
						guiExtent.setTooSmallToDraw(true);
					}
					addToHashtable(guiExtent);
					guiExtent.resizeExtentRect(gRectangle);
					addToPaintArray(guiExtent);
					// Listeners are attached only once, so that repeated layouts do not register
					// duplicates.
					if(guiExtent.getListeners(MouseListener.class).length == 0)
					{
							 guiExtent.addListeners();
					}
					extents.add(guiExtent);
		}
				else//oops it exist
				{
					VDiskExtent temp = (VDiskExtent) extents.get(i);
					temp.resizeExtentRect(gRectangle);
				}

				//maintain our place counter colun by column x direction
				lastX += extentSize;
			}
		}
	}

	
	
	/* show me everything
	 */
	private void dumpHashtable()
	{
		Enumeration penum =  extentHashtable.elements();
		while(penum.hasMoreElements())
	{
		ArrayList a = (ArrayList) penum.nextElement();
				GuiExtent gext = null;
		for(int i = 0; i < a.size(); i++)
		{
			gext = (GuiExtent) a.get(i);
			System.out.println("extentname = " + gext.getName() + "Lblock = " + gext.getExtentLowBlockString() 
					+ "Hblock = " + gext.getExtentHighBlockString());
				}
	}
	}

	
	/*
	 * we want to maintain the order in the panel based on high to low block
	 * we also want to maintain this order on the paint array.
	 * we should draw the extents in the order by high block as well so that
	 * when one extent covers the next and we wish to display info the information
	 * will at least be the bottom extent.
	 */
	public void addToParentPanel()
	{
		VDiskExtent vdiskextent = null;
		int size = paintArray.size();
		for(int i = 0; i < size; i++)
		{
				vdiskextent =(VDiskExtent) paintArray.get(i);
		add(vdiskextent);
				//debug
				Rectangle r = vdiskextent.getRectangle();
				int xV = r.x;
				int xWidth = r.width;
		}
	}

	//these extents are guiExtent
private void addToPaintArray(VDiskExtent ext)
	{
		if(paintArray.size() == 0)
		{
			paintArray.add(ext);
			return;
		}
			int size = paintArray.size();
			boolean isInArray = false;
			for(int i = 0; i < size; i++)
			{
				// Extents already present by equals are not added again.
				if( ((VDiskExtent)paintArray.get(i)).equals(ext))
					{
							isInArray = true;
							break;
					}
			}
			if(!isInArray)
		{
						paintArray.add(ext);
		}
	}

	
	///keeps an ArrayList of gui extents for each volume name in the hashtable
	private void addToHashtable(VDiskExtent ext)
	{
			ArrayList lslist = null;
			int hindex = 0;
			String volumeName = ext.getVolumeName();
			lslist =(ArrayList)extentHashtable.get(volumeName);
			if(lslist == null)//entry does not exist
			{
				lslist = new ArrayList();
				lslist.add(ext);
				extentHashtable.put(volumeName, lslist);
			}
			else//entry exist so add ext if it is missing
			{
				hindex = 0;
			// Each volume name maps to a list without duplicates.
			if( !lslist.contains(ext))// not already in the list
		 {
					lslist.add(ext);
		 } //end if
			}	
	}

	//only guiExtent ojects in each entry of he "free" key array list
	//so skip vdiskextent object
	//helper method to find all extents that are used in this vdisk
	//and remove from the ones hanlded as freeStr extents
	//we only care about the one(s) that are used in this panel/vdisk
	public void removeAllFreeExtents()
	{
		//here the volumeid could change although the owning vdisk wont.
		//remove all free extents in this vdisk's freeStr extent hash list entry
		GuiExtent e = null;
		ArrayList earr = (ArrayList) extentHashtable.get(freeStr);
		// Iterating backwards keeps remove(i) from skipping the element that shifts into slot i.
		// This assumes a freeStr entry exists.
		for(int i = earr.size() - 1; i >= 0; i-- )
		{
			e = (GuiExtent) earr.get(i);
			//vdisk exist must compare to its owning vdisk
			//because the hash table gets all free extents in it
			//for all vdisk's and thus might mirror the layout of another vdisk
			if(e.getDiskName().equals(vdiskName))
		{
			earr.remove(i);
		}
	}
	}

	private double getFreeDiskSize(Extent fext)
	{
		double low = fext.getLowValue();
		double high = fext.getHighValue();
		return (high - low);
	}

	//here we set the box outline size. causing resize of the extents also
	public void setBoxSize()
	{
		// This uses the same width formula as measure, without truncation, and keeps the current
		// preferred height.
		double nWidth = (vDisk.getCapacityValue()/factor)*wFactor;
		double nHeight = getPreferredSize().height;
		Dimension d = new Dimension();
		d.setSize(nWidth, nHeight);
		this.setPreferredSize(d);
		repaint();
	}

	public ImageIcon getImageIcon()
	{
		return ICommon.images.VIRTUAL_DISK_SM;
	}

	public String getName()
	{
		return vdiskName;
	}
	
	public String getId()
	{
		return ((VirtualDisk)mo).getId();
	}
	
	//policy of the first volume found among the vdisk's extents
	public String getVDiskPolicy()
	{
		// Returns an empty string when no extent belongs to a volume.
		String type = "";
		for(int i = 0; i < vdiskextens.size(); i++)
		{
			Extent ext = (Extent) vdiskextens.get(i);
			Volume v = ext.getVolume();
			if(v != null )
			{
				type = v.getPolicy();
				break;
			}
		}
		return type;
	}

	public double getTotalSize()
	{
		return vdiskTotalSize;
	}

	public void reselectExtents(String reselectVolumeId)
	{
		if( reselectVolumeId == null )
			return;
		
		//look up the volume to find the gui extents to reselect
		Volume v = (Volume)ObjectCache.getInstance().get(dnsname, reselectVolumeId, ManagedType.volumeType);
		if(v == null)
		{
			if(Bug.DEBUGWARN) Bug.warn("DiskGroupView(reselectExtents):: volume |"+reselectVolumeId+"| in the cache.");
			return;
		}
		
		String volumeName = v.getName();

		ArrayList earr = (ArrayList) extentHashtable.get(volumeName);
		// Nothing is reselected when this panel holds no extents of that volume.
		if( earr == null || earr.size() == 0 )
		{
			//this is not an overlapping volume so dont reselect this time
			return;
		}

		GuiExtent one = null;

		for(int i = 0; i < earr.size(); i++)
		{
			one = (GuiExtent) earr.get(i);
			// Matching extents are only selected. Others are never deselected here.
			if( one.getVolumeId().equals(reselectVolumeId) )
		{
					one.setSelected(true);
				}
	}
	}

	public void updateUI()
	{
		super.updateUI();
		setBackground(UIManager.getColor("VirtualDiskBox.background"));
	}

	public void doDoubleClick(ManagedObject mo)
	{
		fireExplorerViewDoubleClickEvent(mo);
	}

	public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
	{
		moListenerList.add(ExplorerViewDoubleClickListener.class, l);
	}

	public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
	{
		moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
	}

	public void fireExplorerViewDoubleClickEvent(ManagedObject selectedMo)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = moListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event.
		ExplorerViewDoubleClickEvent event = new ExplorerViewDoubleClickEvent(this, selectedMo);
		// The listener array holds class and listener pairs. Stepping by 2 from the end notifies
		// the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i-=2)
		{
			if(listeners[i+1] instanceof ExplorerViewDoubleClickListener)
				((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
		}
	}

	public void fireExplorerViewDoubleClickEvent(ManagedObject selectedMo, ManagedPath mPath)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = moListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event.
		ExplorerViewDoubleClickEvent event = new ExplorerViewDoubleClickEvent(this, selectedMo, mPath);
		// This uses the same pair walk as the one-argument version.
		for (int i = listeners.length - 2; i >= 0; i-=2)
		{
			if(listeners[i+1] instanceof ExplorerViewDoubleClickListener)
				((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
		}
	}
	
	public void cleanup()
	{
		if(Bug.DEBUGCLEANUP) Bug.cleanup(getClass().getName());
		Enumeration penum = extentHashtable.elements();
		ArrayList al = null;
		while(penum.hasMoreElements())
		{
			al = (ArrayList)penum.nextElement();
			// Each list is emptied before the table is cleared and the parent cleans up.
			al.clear();
				al = null;
		}
		extentHashtable.clear();
		super.cleanup();
	}

	public void focusGained(FocusEvent e)
	{
		VDiskExtent gext = (VDiskExtent) e.getSource();
		doSingleClick(gext);
	}

	public void focusLost(FocusEvent e)
	{
			int nextGextPlusOne = 0;
		VDiskExtent gext = (VDiskExtent) e.getComponent();
			// index + 2 exceeds the size only for the last extent, so the panel takes focus back
			// when the last extent loses it.
			nextGextPlusOne =  extents.indexOf(gext) + 1 + 1;
		if( nextGextPlusOne  > extents.size() )
		{
			requestFocus();
		}
	}

	public boolean isManagingFocus()
	{
		return true;
	}

	//on Tab key press select the next extent (if any)
	public void keyPressed(KeyEvent  e)
	{
		//1 step forward
		if( e.getKeyCode() == KeyEvent.VK_TAB)
		{
			VDiskExtent gext = (VDiskExtent) e.getComponent();
			int nextIndex = extents.indexOf(gext) + 1;
			// Tab stops at the last extent and does not wrap.
			if( nextIndex < extents.size() )
			{
				doSingleClick((VDiskExtent) extents.get(nextIndex));
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

}
