/*
 * Lays out one disk as a horizontal row of extent components, each sized in proportion to the
 * disk's capacity. When given extents, the constructor orders them by high block with
 * sortDataVector and fills uncovered ranges with filler extents. updateGuiExtentSize then turns
 * each entry into a positioned DiskExtent, and addToParentPanel adds them as children. measure and
 * setBoxSize later rescale the panel from capacity, factor and wFactor, and updateGuiExtentSize
 * reuses the DiskExtents already in extents, matched by index to rawData. Extents are also grouped
 * by volume name in extentHashtable for reselection and cleanup, while focus, Tab and double-click
 * handling work over the same extents list and moListenerList.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

//=================================================================================== 
public class DiskExtentPanel extends ExtentParentPanel implements EVDoubleClickListenerInterface, ICleanup, FocusListener, KeyListener
  //=================================================================================== 
   {
      //---------------------------------------------
      // Variables
      //---------------------------------------------
      ArrayList rawData = null;
      /**
       * Host name taken from the managed object in the constructor; every Extent built here
       * carries it, and reselectExtents uses it for the cache lookup.
       */
      String dnsname = "bug";
      double maxSize = 0;
      /**
       * Divisor applied to the disk capacity in measure and setBoxSize; a zero value makes their
       * integer division throw.
       */
      int factor = 1;
      /**
       * Multiplier applied after dividing by factor: capacity 10000, factor 10 and wFactor 0.5
       * give a width of 500.
       */
      double wFactor = 1.0;
      /**
       * Widest preferred width of the parent's name panel seen by earlier measure calls on this
       * panel.
       */
      int max_name_width = 0;
      /**
       * Policy of the first extent whose volume is set; createFreeExtent copies it into filler
       * extents and uses it to choose their type.
       */
      String diskPolicy = null;
      /**
       * Holds the same list the constructor received, not a copy; sortDataVector clones it before
       * removing entries, so this list keeps its order.
       */
      ArrayList diskextens = null;
      /**
       * Created only when the constructor receives extents, so listener add and remove calls on a
       * panel built without extents just warn.
       */
      EventListenerList moListenerList;
      
      
      //default panel width from the user preferences
      int defaultWidth = ICommon.up.getIntPreference("graphicsDefaultPanelSize");
      //---------------------------------------------
      // Constructor Methods
      //---------------------------------------------
 
      /**
       * The constructor for the diskBox class
       * Parses the info and strips it down to the 
       * raw data the diskBox needs for work.
       */
      public DiskExtentPanel(ManagedObject mo, Hashtable volExtTable, ArrayList diskextens, int factor, double wfactor, ISelection sel)
        //-------------------------------------
        {
         	// factor and wFactor are kept here because measure and setBoxSize read them; mo must
         	// be a Disk, since most methods below cast it.
         	super(mo, factor, volExtTable, sel);
         	//set the factor
         	this.factor = factor;
         	wFactor = wfactor;
         	this.mo = mo;
         	dnsname = mo.getDnsName();
         	
            // With no extents, rawData stays null, no listener list or border is created, and
            // updateGuiExtentSize builds no extent components.
            if(diskextens == null || (diskextens.size() == 0))
            {
            	//no extents to show
            	Bug.warn("DiskExtentPanel: constructor: on startup the ArrayList is empty!");
            }
            else
            {
            	// Order matters: diskextens must be assigned before getDiskPolicy reads it, and
            	// diskPolicy must be known before sortDataVector calls createFreeExtent.
            	moListenerList = new EventListenerList();
                
                //keep a local copy of the extents that came in
            	this.diskextens = diskextens;
            
                //get the dispolicy
            	diskPolicy = getDiskPolicy();
                
            	//this is the raw sorted data i need
            	rawData = sortDataVector(diskextens);

            	
                //put the diskbox in its final state
                setBorder(BorderFactory.createRaisedBevelBorder());
            }
            
            // Runs on both paths; it sizes extents from getSize, which before layout may still be
            // zero, and measure or a later call corrects them.
            updateGuiExtentSize();
            //add the extents to this panel
            addToParentPanel(); 
        }
      //---------------------------------------------
      // Public methods   
      //---------------------------------------------
      //-------------------------------------
      public ArrayList sortDataVector(ArrayList diskextens)
      //sort the extents in this diskbox
      {
    	  // Returns the extents ordered by high block, with filler extents for uncovered ranges at
    	  // the start, between neighbours and at the end. An empty list yields at most one
    	  // trailing filler, from block 1 to capacity-1.
    	  ArrayList sortedExtents = new ArrayList();
    	  
    	  int high = 0;
    	  int j = 0;
    	  
    	  Extent nextExtent = null;
    	  Extent lastExtent = null;
    	  Hashtable freeExtensTable = new Hashtable();
    	  
    	  // Shallow copy: the selection sort below removes entries from it, leaving the caller's
    	  // list untouched.
    	  ArrayList tmpextensarray = (ArrayList)diskextens.clone();
    	  
    	  //the cloned array is nonempty
    	  Extent currentExtent = null;
    	  int currentLowBlock;
    	  int currentHighBlock;
    	  int lowest = 0;
    	  
    	  //special case: there is only one extent on the disk
    	  if(tmpextensarray.size() == 1)
    	  {
    		  // Single extent: a filler goes in front only when it does not start at block 0; low
    		  // block 10 gives a filler from 0 to 9 with size 9. lowest is set here because the
    		  // pair loop below may not run.
    		  currentExtent = (Extent)tmpextensarray.get(0);
    		  currentLowBlock = Integer.valueOf(currentExtent.getLowBlock()).intValue();
    		  currentHighBlock = Integer.valueOf(currentExtent.getHighBlock()).intValue();
    		  lowest = currentHighBlock;
    		  
    		  if(currentLowBlock != 0)
    		  {
    			  Extent freeExten = createFreeExtent(mo.getId());
    			  freeExten.setVolume(null);
    			  freeExten.setLowBlockMB(String.valueOf(0));
    			  freeExten.setHighBlockMB(String.valueOf(currentLowBlock - 1));
    			  freeExten.setSize(new ISize(currentLowBlock - 1));
    			  sortedExtents.add(freeExten);
    		  }
    		  
    		  sortedExtents.add(currentExtent);
    	  }
	  
    	  else //there is more than 1, sort them
    	  {
	  
    		  // Selection sort by high block: each pass removes the remaining extent with the
    		  // smallest high block and appends it; the last one left is appended without removal,
    		  // which ends the loop.
    		  while(tmpextensarray.size() > 1 )
    		  {
		 
    			  currentExtent = (Extent)tmpextensarray.get(0);
    			  // The first remaining extent is the starting candidate; the strict < below keeps
    			  // the earliest of equal high blocks, so ties stay in input order.
    			  lowest = Integer.valueOf(currentExtent.getHighBlock()).intValue();
		 
    			  Extent restOfExten = currentExtent;
    			  Extent lowestExtent = currentExtent;
    			  
    			  int lowestExtenIndex = 0;

    			  boolean lowestFound = false;
    			  j = 1;
		 
    			  while((j < tmpextensarray.size()))
    			  {
    				  restOfExten = (Extent)tmpextensarray.get(j);
				  
    				  if(Integer.valueOf(restOfExten.getHighBlock()).intValue() < lowest)
    				  {
    					  lowestExtenIndex = j;
    					  lowestExtent = restOfExten;
    					  lowest = Integer.valueOf(lowestExtent.getHighBlock()).intValue();
    				  }
    				  j++;
    			  }

    			  int index = 0;
    			  // lowestExtenIndex starts at 0, so both branches yield the candidate's index.
    			  if(lowestExtent == currentExtent)
    				  index = 0;
    			  else
    				  index = lowestExtenIndex;
		 
    			  // E.g. high blocks 500, 99, 300: the passes append 99, then 300, and 500 is
    			  // appended as the last one left.
    			  sortedExtents.add((Extent)tmpextensarray.remove(index));
		 
    			  if (tmpextensarray.size() == 1)
			  {
    				  sortedExtents.add((Extent)tmpextensarray.get(0));
			  }
		 
    			  if(currentExtent.getId().equals(freeStr))
			  {
				  currentExtent.setId(((Disk)mo).getCapacity().getNakedSize());
			  }
    		  }//end while
    	  }
	  
    	  //look for extent list in the sorted list that are not contiguous
    	  for(int i = 0; i < (sortedExtents.size() - 1); i++)
    	  {
    		  // The size is re-read every pass, so fillers inserted here shift the list and are
    		  // met in later passes; after the last pass lowest holds the last extent's high
    		  // block, which the end check uses.
    		  Extent exten = (Extent)sortedExtents.get(i);
    		  Extent nextExten = (Extent)sortedExtents.get(i+1);
    		  
    		  String source = "";
    			
    		  int freeExtenType;
    		  String freeExtenId;
    		  
    		  int highBlock = Integer.valueOf(exten.getHighBlock()).intValue();
    		  currentLowBlock = Integer.valueOf(exten.getLowBlock()).intValue();
    		  currentHighBlock = Integer.valueOf(exten.getHighBlock()).intValue();
    		  int lowBlock =Integer.valueOf(nextExten.getLowBlock()).intValue();
    		  lowest = Integer.valueOf(nextExten.getHighBlock()).intValue();
    		  
    		  // First pair only: when the lowest extent starts above 0, a filler from 0 to
    		  // currentLowBlock-1 is inserted at the front; this pass skips the gap test, and the
    		  // shift lets the next pass compare the same pair.
    		  if(i==0 && currentLowBlock != 0)
    		  {
    			  Extent freeExtent = createFreeExtent(mo.getId());
    			  freeExtent.setLowBlockMB(String.valueOf(0));
    			  freeExtent.setHighBlockMB(String.valueOf(currentLowBlock-1)); 
    			  freeExtent.setSize(new ISize(currentLowBlock-1));
    			  sortedExtents.add(i, freeExtent);
    			  freeExtent.setVolume(null);
    		  }
    		  else if( (lowBlock - currentHighBlock) > 1)
    		  {
    			  //the free extents are only between volumes
    			  Volume freevol = null;
    			  String volid = "";
    			
    			  if((volid != null) && (!volid.equals("")))
    			  {
    				  freeExtenType = Extent.EXTENT_ALLOCATED;
    				  freeExtenId = allocateStr;
    			  }
    			  else
    			  {
    				  freeExtenType = Extent.EXTENT_FREE;
    				  freeExtenId = freeStr;
    			  }
			  
    			  // Gap fillers are built directly rather than through createFreeExtent, but carry
    			  // the same host name and disk policy.
    			  Extent freeExten = new Extent(freeExtenId, freeExtenId, dnsname);
    			  freeExten.setVirtualDiskPolicy(diskPolicy);
    			  freeExten.setExtentType(freeExtenType);
			  
    			  // A gap exists when the next low block is more than one past the current high
    			  // block; high 99 and next low 150 give a filler from 100 to 149, size 150 - 1 -
    			  // 99 = 50, inserted between the pair.
    			  freeExten.setLowBlockMB(String.valueOf(highBlock + 1));
    			  freeExten.setHighBlockMB(String.valueOf(lowBlock - 1));
    			  freeExten.setSize(new ISize(lowBlock - 1 - highBlock));
    			  freeExten.setVolume(null);
		   
    			  sortedExtents.add(i+1, freeExten);
    		  }
    	  }
    	   
    	  //look if extents are at the end
    	  Disk dk = (Disk)mo;
    	  // Capacity is truncated to int and compared with block numbers; a filler is appended
    	  // when the last extent ends before capacity-1.
    	  int diskCapacity = (int)dk.getCapacityValue();
	  
    	  long lastBlock = 0;
	  
    	  if(lowest < diskCapacity - 1)
    	  {
    		  //need an extent at the end
    		  Extent freeExten = createFreeExtent(mo.getId());
	
    		  freeExten.setVolume(null);
    		  freeExten.setLowBlockMB(String.valueOf(lowest + 1));
    		  freeExten.setHighBlock(String.valueOf(diskCapacity - 1));
    		  // Size comes from the disk's megabyte capacity: with a capacity value and MB size of
    		  // 1000 and lowest 799, the filler runs from 800 to 999 with size 1000 - 799 - 2 =
    		  // 199 mb.
    		  lastBlock = (Double.valueOf(dk.getCapacity().getNakedMBSize()).longValue() - lowest - 2);
    		  freeExten.setSize(new ISize(lastBlock+" mb"));
	
    		  sortedExtents.add(sortedExtents.size(), freeExten);
	
    	  }
	  
    	  return sortedExtents;
      }
      //-------------------------------------
      public void setFactor(int factor) 
      { 
        this.factor = factor; 
      }
      //-------------------------------------
      public void measure()
        //-------------------------------------
        {
        	// Recomputes the preferred width, aligns the parent's name panel, then re-places the
        	// extents; the parent must be a DiskBox or the casts throw.
        	double capacity;
        	int width;
	  
        			capacity = ((Disk)mo).getCapacityValue();
        			// Capacity is cut to int before the integer division: 10050.7 with factor 10
        			// gives 1005, which wFactor then scales.
        			width = (int)(( (int)capacity / factor) * wFactor);

        			Dimension d = getPreferredSize();
        			//want to make sure the left section is the same size 
        			//so, make the 2nd parameter of the point the greater of the 2 widths
        			Dimension dNamePanel = ((DiskBox)getParent()).namePanel.getPreferredSize();

        				// A wider name panel raises max_name_width; a narrower one gets the stored
        				// maximum written into its Dimension before the name panel's no-argument
        				// setPreferredSize runs.
        				if(dNamePanel.width > max_name_width)
        					max_name_width = dNamePanel.width;
        				else
        				{
        					dNamePanel.width = max_name_width;
        					((DiskBox)getParent()).namePanel.setPreferredSize();
        				}
	  
        				//re-measure the name panel
        				((DiskBox)getParent()).namePanel.measure();
	  
        				// Only the width changes. Because updateGuiExtentSize reads getSize, the
        				// new width reaches the extents only after the panel is laid out again.
        				d.width = width;
        				setPreferredSize(d);

        				updateGuiExtentSize();

        }
      //-------------------------------------------
      public int getFactor() 
      { 
        return factor; 
      }
      //-------------------------------------------
      public void updateGuiExtentSize()
        {
            // Each rawData entry at index i whose DiskExtent does not exist yet, because extents
            // is shorter than rawData, is created and appended, so extents stays index-aligned
            // with rawData; once the sizes match, calls only resize extents.get(i).
            int x = 0;
            int y = 0;
            int height = 0;
            int width = 0;
                        
            int extenWidth = 0;
	  
            Extent extent = null; 
            GuiExtent guiExtent = null;
            DiskExtent diskExtent = null;
	  
            Rectangle extentRect = null;
	  
            DiskExtent dextent = null;
	  
            //the total capacity of the disk i am painting
            double totalCapacity = ((Disk)mo).getCapacityValue();
            int volumeSize = 0;
            double newExtenWidth;
	  
            //get the rectangle that i have to draw in
            Dimension rect = getSize();
            
            width = (rect.width-2);   //subtract 2 for the border
            height = (rect.height - 2);   //subtrast 2 for the border
	  
            //start the rectangles at the top so extents are painted correctly
            x = 0;
            y = 0;
            
            int originalWidth = 0;
            
            //do the painting in the same order of extents on the disk
            for(int i=0; rawData != null && i<rawData.size(); i++)
            {
                extent = (Extent)rawData.get(i);
       
                volumeSize = (int)extent.getSizeValue();
                
                extenWidth = (int)(calculatePoint(totalCapacity, volumeSize));
                
                newExtenWidth = extenWidth;
                
                // x advances by each width plus one pixel: widths 120 and 80 place the extents at
                // x 0, 121 and 202.
                extentRect = new Rectangle(x, y, extenWidth, height);
                
              //if there is no pure diskextent created for this volume, add it
                if(extents.size() < rawData.size())
                {
                	// Free extents are detached from any volume and mirror extents retyped before
                	// the DiskExtent is built from them.
                	if(extent.getExtentType() == Extent.EXTENT_FREE)
                		extent.setVolume(null);
	  
                	if(isMirrorExtent(extent)) 
                		extent.setExtentType(Extent.EXTENT_MIRROR);
	  
                	//create a new pure diskextent from this guiextent
                	DiskExtent diskextent = new DiskExtent(extent, mo, extentRect); 	  
                	// The panel listens to focus and keys on each DiskExtent, which is what lets
                	// focusGained and keyPressed cast the event source to DiskExtent.
                	diskextent.requestFocus();
                	diskextent.addFocusListener(this);
                	diskextent.addKeyListener(this);
                	diskextent.setMinWidth(getMinExtentWidth());
                	
            		if(volumeSize <= (totalCapacity/minFactor))
            			diskextent.setTooSmallToDraw(true);
            		
                	// extentHashtable groups by volume name, paintArray sets the order in which
                	// children are added, and extents keeps the alignment with rawData.
                	addToHashtable(diskextent);

                	diskextent.resizeExtentRect(extentRect);   
                	
                	addToPaintArray(diskextent);            
	  
                	//add the newly created DiskExtent to the extents list
                	extents.add(diskextent); 
                }
                else //just recalculate the width and height of each extent and reposition the x and ys
                {
                    // Index i is valid because extents was filled in rawData order when the
                    // components were created.
                    diskExtent = (DiskExtent)extents.get(i);
                    		    
                    diskExtent.resizeExtentRect(extentRect);
                }
                
		                //re-adjust x
                x = x + (int)newExtenWidth + 1; //add 1 for the border
            }	
        }
      //-------------------------------------------
      private void dumpHashtable()
      {
    	  // Debug helper: prints the name and block range of every extent in each volume list to
    	  // standard output.
    	  Enumeration volumes = extentHashtable.elements();
    	  
    	  while(volumes.hasMoreElements())
    	  {
    		  ArrayList volExtents = (ArrayList)volumes.nextElement();
	  
    		  GuiExtent extent;
	  
    		  for(int i=0; i<volExtents.size(); i++)
    		  {
    			  extent = (GuiExtent)volExtents.get(i);
		  
    			  System.out.println("extentname = " + extent.getName() + "Lblock = " 
    	        	+ extent.getExtentLowBlockString() + "Hblock = " + extent.getExtentHighBlockString());  
    		  }
    	  }
      }
      //-------------------------------------------
      public void addToParentPanel()
        {
            int i = 0;
            int x = 0;
            DiskExtent dExtent = null;
            Rectangle rect = null;
            int width = 0;
                        
            // Each DiskExtent in paintArray becomes a child component in list order; a
            // non-DiskExtent entry makes the cast throw.
            int numOfExtents = paintArray.size();
            
            for(i=0; i<numOfExtents; i++)
            {
            	dExtent = (DiskExtent)paintArray.get(i);
                
            	add(dExtent);
            	rect = dExtent.getRectangle();
            	
                x = rect.x;
                width = rect.width;
            }
        }
      //-------------------------------------------
      private void addToPaintArray(DiskExtent extent)
      {
    	  //i am the first in the list
    	  if(paintArray.size() == 0)
    		  paintArray.add(extent);
    	  else
    	  {
    		  int size = paintArray.size();
    		  boolean isInList = false;
    		  
    		  // Linear scan using equals; the extent is appended only when no entry matches, so
    		  // this method adds no duplicates.
    		  for(int i=0; i < size; i++)
    		  {
    			  DiskExtent ext = (DiskExtent)paintArray.get(i);
    			  
    			  if(ext.equals(extent))
    			  {
    				  isInList = true;
    				  break;
    			  }
    		  }
    		  
    		  //the extent does not exist in the list
    		  if(!isInList)
    			  paintArray.add(extent);
    	  }

      }
      //-------------------------------------------
      private void addToHashtable(DiskExtent extent)
      {	
    	  // Groups DiskExtents by volume name: the first extent of a volume creates its list,
    	  // later ones join unless an equal one is present. Hashtable rejects null keys, so the
    	  // name must not be null.
    	  ArrayList currentList = null;
    	  
    	  String volumeName = extent.getVolumeName();
    	  
    	  currentList = (ArrayList)extentHashtable.get(volumeName);
    	  
    	  if(currentList == null)
    	  {
    		  currentList = new ArrayList();
    		  currentList.add(extent);
    		  
    		  extentHashtable.put(volumeName, currentList);
    	  }
    	  else
    	  {
    		  boolean isInList = false;
    		      		  
    		  if(!currentList.contains(extent))
    			  currentList.add(extent);
    	  }
      }
      //-------------------------------------------
      public void removeAllFreeExtents()
      //delete all free extents from this Disk
      {
    	  Volume vol = null;
    	  // Only the list stored under freeStr is edited; entries whose disk name matches this
    	  // disk are dropped, while extents, paintArray and the child components stay as they are.
    	  ArrayList freeExts = (ArrayList)extentHashtable.get(freeStr);
    	  
    	  GuiExtent ext = null;
    	  
    	  if(freeExts != null)
    	  {
    		  //remove free extens from this object
    		  for(int i=0; i < freeExts.size(); i++)
    		  {
    			  ext = (GuiExtent)freeExts.get(i);
    			  Disk disk = (Disk)mo;
		  
    			  if(ext.getDiskName().equals(disk.getName()))
    			  {
    				  freeExts.remove(ext);
    				  // Stepping i back keeps the entry that shifted into slot i from being
    				  // skipped; removing index 2 of 5 makes the old index 3 the new index 2.
    				  i--;
    			  }
    		  }
    	  }
      }
      //-------------------------------------------
      private double getFreeDiskSize(Extent extent)
      //return the "size" in blocks of the diskextent passed in
      {
    	  double extenLowBlock = extent.getLowValue();
    	  double extenHighBlock = extent.getHighValue();
    	  
    	  // Plain difference, not counting both ends: a range from 100 to 149 gives 49.
    	  return(extenHighBlock - extenLowBlock);
      }
      //-------------------------------------
      public void setBoxSize()
        {
        	int width = 0;
        	double capacity = 0;
	  
        	capacity = ((Disk)mo).getCapacityValue();
        		// Same width formula as measure, but the name panel and extent rectangles are left
        		// alone; only the preferred width changes before the repaint.
        		width = (int)(( (int)capacity / factor) * wFactor);

        		//dont both to repaint the height, its gonna stay the same
        		int height = this.getPreferredSize().height;

        		//set the new preferred size
        		this.setPreferredSize(new Dimension(width, height));
	  
        		//repaint the diskbox
        		repaint();
        }
      //-------------------------------------
      public ImageIcon getImageIcon()
        //-------------------------------------
        {
            return(ImageList.DISK_SM);
        }
      //---------------------------------------------
      public String getName()
        {
            return(((Disk)mo).getName());
        }
      //---------------------------------------------
      public String getId()
      {
    	  return(((Disk)mo).getId());
      }
      //---------------------------------------------
      public String getDiskPolicy()
      {
    	  Volume tmpVol=null;
          String disPolicy = "";
	  
    	  // Reads the diskextens field, so it must be assigned first; returns the policy of the
    	  // first extent with a volume, or an empty string when none has one.
    	  for(int i=0; i< diskextens.size(); i++)
    	  {
    		  tmpVol = ((Extent)diskextens.get(i)).getVolume();
    		  
    		  if(tmpVol != null)
    		  {
    			  disPolicy = tmpVol.getPolicy();
    			  break;
    		  }
    	   }
          return disPolicy ;
      }
      //---------------------------------------------
      public double getTotalSize()
      {
    	  return ( (Disk)mo).getCapacityValue();
      }
      //---------------------------------------------
      public void updateVolumeExtentTable(Hashtable hash)
      {
    	  // Replaces the table reference; later addToHashtable, reselectExtents,
    	  // removeAllFreeExtents and cleanup all use the new table.
    	  this.extentHashtable = hash;
      }
      //------------------------------------
      public void reselectExtents(String xVolumeId)
      //-------------------------------------
      {  	  
    	  if(xVolumeId == null)
		return;

    	  // The volume is resolved from the object cache by host name and id to get its name, the
    	  // key that addToHashtable used.
    	  Volume vol = (Volume)ObjectCache.getInstance().get(dnsname, xVolumeId, ManagedType.volumeType);
    	  if(vol == null) 
    	  {	
    		  if(Bug.DEBUGWARN)
    			  Bug.warn("DiskView(reselectExtends):: volume |" + xVolumeId + "| in the cache.");
    		  
    		  return;
    	  }
    	  
    	  String volumeName = vol.getName();
    	  
    	  ArrayList currentList = (ArrayList)extentHashtable.get(volumeName);
    	  
    	  
    	  // A missing or empty list for the volume ends the call with nothing selected.
    	  if(currentList != null)
    	  {
    		  if(currentList.size() == 0)
    			  return;
    	  }
    	  else
    		  return;
    	  
    	  for(int i=0; i < currentList.size(); i++)
    	  {
    		  GuiExtent ext = (GuiExtent)currentList.get(i);
    		  
    		  // Only marks matching extents as selected; earlier selections are not cleared here
    		  // and no repaint is requested.
    		  if(ext.getVolumeId().equals(xVolumeId))
    			  ext.setSelected(true);
    	  }
      }
      //-------------------------------------
      public void updateUI() 
        {
            // Swing calls this on a look-and-feel change, so the background is re-read from
            // UIManager under the DiskBox.background key each time.
            super.updateUI();
            setBackground(UIManager.getColor("DiskBox.background"));
        }
      //------------------------------------------------------DoubleClickListener
     public void doDoubleClick(ManagedObject mo)
      {
        // The double-clicked object is passed on to this panel's own listeners, with the panel as
        // the event source.
        fireExplorerViewDoubleClickEvent(mo);
      }
     //-------------------------------
     public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
     {
       // Without a listener list the listener is dropped and only a debug warning is written.
       if(moListenerList != null)
         moListenerList.add(ExplorerViewDoubleClickListener.class, listener);
       else
         if(Bug.DEBUGWARN)
           Bug.warn("DiskExtentPanel: addExplorerViewDoubleClickListener: moListerList is: " + moListenerList);
     }
     
     //-------------------------------
     public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
     {
       if(moListenerList != null)
         moListenerList.remove(ExplorerViewDoubleClickListener.class, listener);
       else
         if(Bug.DEBUGWARN)
           Bug.warn("DiskExtentPanel: removeExplorerViewDoubleClickListener: moListerList is: " + moListenerList);
     }
     
     //-----------------------------
     public void fireExplorerViewDoubleClickEvent(ManagedObject mo)
     {
       ExplorerViewDoubleClickEvent evExte = null;
       
       // Guaranteed to return a non-null array
       Object[] listeners = moListenerList.getListenerList();
       
       // Process the listeners last to first, notifying
       // those that are interested in this event
       evExte = new ExplorerViewDoubleClickEvent(this, mo);
       
       // Requires moListenerList, which exists only when the constructor got extents.
       // EventListenerList stores class and listener pairs, so the loop steps by two from the end,
       // reads the listener at i+1 and notifies the latest-added listener first.
       for (int i = listeners.length-2; i>=0; i-=2) 
       {
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) 
         {
           // fire main explorer list double click event
           ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(evExte);
         }
       }    
       evExte = null;
     }
     
     //-----------------------------
     public void fireExplorerViewDoubleClickEvent(ManagedObject mo, ManagedPath mp)
     {
       // Same notification as the one-argument version, with the ManagedPath also carried in the
       // event.
       ExplorerViewDoubleClickEvent evExte = null;
       
       // Guaranteed to return a non-null array
       Object[] listeners = moListenerList.getListenerList();
       
       // Process the listeners last to first, notifying
       // those that are interested in this event
       evExte = new ExplorerViewDoubleClickEvent(this, mo, mp);
       
       for (int i = listeners.length-2; i>=0; i-=2) 
       {
         if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) 
         {
           // fire main explorer list double click event
           ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(evExte);
         }
       }    
       evExte = null;
     }
     //-------------------------------------
     public void cleanup()
       //-------------------------------------
{
  if(Bug.DEBUGCLEANUP)
    Bug.cleanup(getClass().getName());
  // Each volume list is emptied before the table is cleared, so any code still holding one of
  // those lists sees it empty; super.cleanup runs last.
  Enumeration volumes = extentHashtable.elements();
  
  while(volumes.hasMoreElements())
  {
    ArrayList volExtents = (ArrayList)volumes.nextElement();
    volExtents.clear();
    volExtents = null;
  }
  extentHashtable.clear();
   
  super.cleanup();  
  
}

     //------------------------------------
      private Extent createFreeExtent(String diskId)
      //-------------------------------------
      {
	     String volumeId = null;
	     // Type and id follow diskPolicy: with a policy the filler is EXTENT_ALLOCATED under
	     // allocateStr, without one it is EXTENT_FREE under freeStr, the key removeAllFreeExtents
	     // reads; callers set the block range, size and volume.
	     String dispol = diskPolicy;
	 
	     Volume freevol = null;
	     int freeExtenType = 0;
	     String freeExtenId = "";
	 
	     if((volumeId != null) && (!volumeId.equals("")))
	     {
	 	freeExtenType = Extent.EXTENT_ALLOCATED;
	 	freeExtenId = allocateStr;
	     }
	     else if((dispol != null) && (!dispol.equals("")))
	     {
	 	freeExtenType = Extent.EXTENT_ALLOCATED;
	 	freeExtenId = allocateStr;
	     }
	     else 
	     {
	 	freeExtenType = Extent.EXTENT_FREE;
	 	freeExtenId = freeStr;
	     }	      
	     
	      Extent extent = new Extent(freeExtenId, freeExtenId, dnsname);
	      extent.setVirtualDiskPolicy(dispol);
	      extent.setExtentType(freeExtenType);
	    return extent;
	  }

      /***** FocusListener ***************/
      public void focusGained(FocusEvent fe)
      {
          // A DiskExtent gaining focus, by click or by requestFocus, is selected through
          // doSingleClick.
          doSingleClick((DiskExtent)fe.getSource());
      }

      public void focusLost(FocusEvent fe)
      {
          DiskExtent dePrevious = (DiskExtent)fe.getComponent();
          int nextIndex = extents.indexOf(dePrevious)+1;
          // Focus returns to the panel only when the last extent loses it: with 3 extents, index 2
          // gives nextIndex 3 and 3+1 > 3, while index 1 gives 2+1 = 3, which is not greater.
          if(nextIndex+1 > extents.size())
          {
              this.requestFocus();
          }
      }

      /**
       * Returning true tells Swing the panel manages focus itself.
       */
      public boolean isManagingFocus()
      {
          return(true);
      }
      /***** KeyListener ***************/
      public void keyPressed(KeyEvent e)
      {
          //tab selects the next extent
          if(e.getKeyCode() == KeyEvent.VK_TAB)
          {
              // Tab selects the next extent in extents order, and the last extent does nothing;
              // the source is always a DiskExtent, since this listener is only added to
              // DiskExtents.
              DiskExtent dePrevious = (DiskExtent)e.getComponent();
              int nextIndex = extents.indexOf(dePrevious)+1;
              if(nextIndex < extents.size())
              {
                  DiskExtent deNext = (DiskExtent) extents.get(nextIndex);
                  doSingleClick(deNext);
              }
          }
      }

      /**
       * Only keyPressed reacts; this callback and keyTyped are required by KeyListener.
       */
      public void keyReleased(KeyEvent e)
      {
      }

      public void keyTyped(KeyEvent e)
      {
      }
   }
//===================================================================================
