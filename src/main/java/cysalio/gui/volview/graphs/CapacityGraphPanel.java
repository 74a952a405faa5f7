/*
 * Draws a step chart of a volume's capacity samples across a 28-slot x axis labelled with eight
 * day marks, with optional dashed low and high threshold lines. buildContent copies everything
 * from the Volume into fields: the thresholds, the day labels via calculateTimestamps and the
 * sample array via getCapacityData. paintComponent only reads those fields plus getDataVals, so
 * buildContent must run before a repaint can show new data; the constructor and refreshGraph both
 * do this. All layout is recomputed from the panel's current size on each paint.
 */
package cysalio.gui.volview.graphs;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.JPanel;

public class CapacityGraphPanel extends JPanel
{
   //padding for drawing area, top padding extra for volume name
   final int HPAD = 145, VPAD = 40;

   Volume volume;
   /**
    * Samples in slot order as produced by getCapacityData; never empty once buildContent has run.
    */
   int[] data;
   Font font;
   /**
    * Thresholds on the sample scale; -1 means no line is drawn.
    */
   long lowthreshhold = -1, highthreshhold = -1;
   String lowthreshCapacity = null , highthreshCapacity = null;
   String lowintvl = null, highintvl = null;
   
   
   String lastTimestamp = null;
   /**
    * Eight x-axis day labels, index 0 leftmost; paintComponent reads indexes 0 to 7.
    */
   String[] timestamps = null;
   /**
    * Month-year labels drawn under the day labels; only filled at a month boundary and at index 7,
    * so other entries stay null.
    */
   String[] timestampsd = null;

   public CapacityGraphPanel(Volume volume)
   {
      this.volume = volume;
      // Must run before the first paint, since paintComponent dereferences data, font and
      // timestamps.
      buildContent();

      setBackground(Color.white);
      setPreferredSize(new Dimension(650, 200));
   }

   public void buildContent()
   {
	   ArrayList capacityDataList = volume.getCapacityDataList();

	   lowthreshCapacity = volume.getLowThresCapacity();
	   lowintvl = volume.getLowIntvlCapacity();
	   if(lowthreshCapacity != null)
	   	lowthreshhold = Math.round(((new Double(lowthreshCapacity).doubleValue())/((new Integer(lowintvl)).intValue()))); 
	   
	   highthreshCapacity = volume.getHighThresCapacity();
	   highintvl = volume.getHighIntvlCapacity();
	   if(highthreshCapacity != null)
	   	highthreshhold = Math.round(((new Double(highthreshCapacity).doubleValue())/((new Integer(highintvl)).intValue())));
	   
	   lastTimestamp = volume.getLastCapacityTimestamp();
	   // Depends on lastTimestamp having been set just above.
	   calculateTimestamps();
		   
	   
	   data = getCapacityData(capacityDataList);
	   
      
      font = new Font("Tahoma", Font.PLAIN, 12);
   }

   /* ActualCapacity data to be stored in an int array where 0 corresponds to latest data. */
   protected int[] getCapacityData(ArrayList capacityDataList){
	   if ((capacityDataList == null) || (capacityDataList.size() == 0)){	   
			   // No samples yields 28 zeros, one per x-axis slot, which paints as a flat line
			   // along the x axis.
			   return new int[28];
		}

	  // k walks down from the end, so list element i lands at index size-1-i: ["5","7","9"]
	  // becomes {9,7,5}. Any entry that is not an integer string throws NumberFormatException.
	  int k = capacityDataList.size();
      int actCapacityData[] = new int[capacityDataList.size()];    

	   String actCapacityDataStr = null;
	   for(int i=0; i<capacityDataList.size(); i++){
		   actCapacityDataStr = (String) capacityDataList.get(i);
		   actCapacityData[k-1] = (new Integer(actCapacityDataStr)).intValue();
			 
          k--;
	   }
	   return actCapacityData;
   }
   
   
   /* Builds the day labels of the x axis, counting back from the last timestamp. */
   protected void calculateTimestamps(){

	   // Without a timestamp the labels are just 0 to 7 and timestampsd is not touched.
	   if((lastTimestamp) == null || (lastTimestamp).length() == 0){
	   	 timestamps = new String[8];
      	 int timel = 0;
      	 for(int i=0; i<timestamps.length; i++){
        	 	timestamps[i] = String.valueOf(timel);
        	 	timel = timel+1;
      	 }
	    }//end if
	    else{
			
			timestamps = new String[8]; timestampsd = new String[8];
	    
		    String mmmFormatted = "", yyyyFormatted;
		    String dmmmFormatted = "", yyyydFormatted = "";
		    String mmm_yyyyFormattedd = "";
			String dmmm_yyyyFormatted = ""; 
			
        	SimpleDateFormat dateParser = null;
		    Date date = null;
	
			int yearNum;
			
			// An unparsable timestamp falls back to the current time. The month checks below
			// expect English three-letter abbreviations, so an English locale is used.
			dateParser                = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
	        try{
	           date                      = dateParser.parse(lastTimestamp);
	        }
	        catch(ParseException parseException)
	        {
	           date                      = new Date();
	        }
	        SimpleDateFormat formatter = new SimpleDateFormat ("MMM yyyy", Locale.US);
	        String formattedDate = formatter.format(date); 
	        // formattedDate is "MMM yyyy"; splitting on whitespace yields the month abbreviation
	        // and the year. The year number is needed for the February length and the January
	        // rollback.
	        String mmm_yyyyArr[] = formattedDate.split("\\s");
	        mmmFormatted = mmm_yyyyArr[0];
	        String yyyyd = mmm_yyyyArr[1];
	        yearNum = (new Integer(yyyyd)).intValue();
	        yyyyFormatted = yyyyd;
	
	        // Day of month as two digits, e.g. "03"; it has no spaces, so the split leaves it
	        // whole in dmmmArr[0].
	        formatter = new SimpleDateFormat ("dd");
	        String formattedDate1 = formatter.format(date);	  
	        String[] dmmmArr = formattedDate1.split("\\s");
	        String dmmmd = dmmmArr[0];
	        int ddd = (new Integer(dmmmd)).intValue();
	        // The rightmost label is the parsed day itself, still zero-padded.
	        timestamps[7] = String.valueOf(ddd);
	        		
	      
	        // Steps back one day per label. Seven steps can cross at most one month start, so
	        // mmmFormatted never needs to change inside the loop. Trace from day 03 of March in a
	        // year not divisible by 4: slots 6 to 4 become 2, 1 and 28; slot 4 also gets "FEB"
	        // plus the year; slots 3 to 0 read 27 down to 24.
	        for(int dmmm = 6; dmmm >= 0; dmmm--) {
	        	ddd = ddd-1;
	        	if(ddd == 0){
	        		mmm_yyyyFormattedd = mmmFormatted;
	        		
	        		// The new day count is the length of the previous month: 28 or 29 after March,
	        		// chosen by year % 4; 30 after months that follow a 30-day month; otherwise
	        		// 31.
	        		if( mmmFormatted.equalsIgnoreCase("MAR")) {
				    	if((yearNum % 4) != 0)
				    		ddd = 28;
				    	else
				    		ddd = 29;
				    	mmm_yyyyFormattedd = "FEB";
				 	}
				    else if( mmmFormatted.equalsIgnoreCase("MAY") || mmmFormatted.equalsIgnoreCase("JUL") || 
								mmmFormatted.equalsIgnoreCase("OCT") || mmmFormatted.equalsIgnoreCase("DEC"))
				    	ddd = 30;
				    else
				    	ddd = 31;
				    
				    
				    // Only January also moves the year back, into yyyyFormatted; for every other
				    // month the year replacement below changes nothing.
				    if( mmmFormatted.equalsIgnoreCase("JAN")) {
				    	mmm_yyyyFormattedd = "DEC";
				    	int yearNumpp = yearNum-1;
				    	yyyyFormatted = String.valueOf(yearNumpp);
				    }
				    else if( mmmFormatted.equalsIgnoreCase("FEB") )
				    	mmm_yyyyFormattedd = "JAN";
				   else if( mmmFormatted.equalsIgnoreCase("APR") )
				    	mmm_yyyyFormattedd = "MAR";
				   else if( mmmFormatted.equalsIgnoreCase("MAY") )
				    	mmm_yyyyFormattedd = "APR";
				   else if( mmmFormatted.equalsIgnoreCase("JUN") )
				    	mmm_yyyyFormattedd = "MAY";
				   else if( mmmFormatted.equalsIgnoreCase("JUL") )
				    	mmm_yyyyFormattedd = "JUN";
				   else if( mmmFormatted.equalsIgnoreCase("AUG") )
				    	mmm_yyyyFormattedd = "JUL";
				  else if( mmmFormatted.equalsIgnoreCase("SEP") )
				    	mmm_yyyyFormattedd = "AUG";
				  else if( mmmFormatted.equalsIgnoreCase("OCT") )
				    	mmm_yyyyFormattedd = "SEP";
				  else if( mmmFormatted.equalsIgnoreCase("NOV") )
				    	mmm_yyyyFormattedd = "OCT";
				  else if( mmmFormatted.equalsIgnoreCase("DEC") )
				    	mmm_yyyyFormattedd = "NOV";
				    
				    // Built from formattedDate by swapping in the previous month and, after
				    // January, the previous year, e.g. "Jan" plus year becomes "DEC" plus the year
				    // before.
				    timestampsd[dmmm] = formattedDate.replaceFirst(mmmFormatted,mmm_yyyyFormattedd).replaceFirst(yyyyd,yyyyFormatted);
	        
	        	}//end if ddd == 0
	        	dmmmArr[0] = String.valueOf(ddd);
	       		// replaceFirst swaps the whole two-digit day string and drops the zero padding, so
	       		// "03" becomes "2".
	       		timestamps[dmmm] = formattedDate1.replaceFirst(dmmmd,dmmmArr[0]);
	       }
	       
	       // The rightmost slot always carries the month and year of the last timestamp.
	       timestampsd[7] = formattedDate;
	
   	}
   }
   
  

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g;

      //antialiasing
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      g2.setFont(font);
      FontRenderContext frc = g2.getFontRenderContext();

      int width = getWidth();
      int height = getHeight();
      int RPAD = width-125;
      // hinc is one of 28 slots along an x axis ending at RPAD - VPAD, and vinc is one of six
      // divisions of the plot height. For a 650 by 200 panel, hinc is (525 - 145 - 40) / 28, about
      // 12.1 px, and vinc is (200 - 80) / 6 = 20 px.
      float hinc = (float)(RPAD-HPAD-VPAD)/(float)28;
      float vinc = (float)(height-80)/(float)6;
      // Only dataVals[1], the scale maximum, is used; valinc is the value step between the seven
      // tick labels.
      long dataVals[] = getDataVals();
      float valinc = ((float)dataVals[1])/(float)6;



      String graphTitle = volume.getName();
      Font font1 = new Font("Tahoma", Font.BOLD, 16);;
      double graphTitleWidth = font1.getStringBounds(graphTitle, frc).getWidth();
      double graphTitleHeight = font1.getLineMetrics(graphTitle, frc).getAscent();
      double titleX = (HPAD + 2*hinc), titleY = VPAD+(float)graphTitleHeight/2-30;
      g2.setFont(font1);
      g2.drawString(graphTitle, (float)titleX, (float)titleY);
      
      g2.setFont(font);

      //y axis and label
      g2.draw(new Line2D.Double(HPAD, VPAD, HPAD, height-VPAD));
	  // The four-word axis title is stacked on the first four divisions, right-aligned 80 px left
	  // of the axis; "(MB)" is shifted a further 18 px.
	  String labelY = "Averaged";
	  double labelYWidth  = font.getStringBounds(labelY, frc).getWidth();
      double labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
      double labelX = HPAD - (float)labelYWidth - 80;
	  g2.drawString(labelY, (float)labelX, (float)(VPAD + (vinc) + (float)labelYHeight/2));
	  
	  labelY = " Hourly ";
	  labelYWidth  = font.getStringBounds(labelY, frc).getWidth();
      labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
      labelX = HPAD - (float)labelYWidth - 80;
	  g2.drawString(labelY, (float)labelX, (float)(VPAD + 2*(vinc) + (float)labelYHeight/2));
	  
	  labelY = "Capacity";
	  labelYWidth  = font.getStringBounds(labelY, frc).getWidth();
      labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
      labelX = HPAD - (float)labelYWidth - 80;
	  g2.drawString(labelY, (float)labelX, (float)(VPAD + 3*(vinc) + (float)labelYHeight/2));
	  
	  labelY = "(MB)";
	  labelYWidth  = font.getStringBounds(labelY, frc).getWidth();
      labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
      labelX = HPAD - (float)labelYWidth - 98; //make sure mb is center justified
	  g2.drawString(labelY, (float)labelX, (float)(VPAD + 4*(vinc) + (float)labelYHeight/2));

      //x axis
      g2.draw(new Line2D.Double(HPAD, height-VPAD, RPAD-VPAD, height-VPAD));
      float temp = HPAD;
      // The update runs after i++, so y2 is chosen for the next tick: every fourth tick, including
      // slots 0 and 28, is 6 px long and the rest are 2 px.
      for(int i=0, y1 = (int)height-VPAD, y2 = (int)height-VPAD+6; i<=28; i++, y2 = (i != 0 && i%4 != 0)?(int)height-VPAD+2:(int)height-VPAD+6){
         g2.draw(new Line2D.Double(temp, y1, temp, y2));
         temp += hinc;
      }
      String str = null;
      int hint = (int)height-VPAD;
      int timestampNum = 0;
      // timestampNum advances only on the labelled slots 0, 4, ... 28, which gives exactly the
      // eight labels; other slots read the upcoming label but do not draw it.
      for(int hTime = 0; hTime < 29; hTime++){
        str = String.valueOf(timestamps[timestampNum]);
      
        Font font2 = new Font("Tahoma", Font.PLAIN, 6);;
      
        double strWidth = font2.getStringBounds(str, frc).getWidth();
        // The 6-point font only sets the vertical offset of the labels; the text itself is drawn
        // in the panel font.
        double strHeight = font2.getLineMetrics(str, frc).getHeight();
        double xStrVal = HPAD + (float)hTime * hinc;
		if((hTime == 0) || (hTime % 4 == 0)) {    
	     		g2.drawString(str, (float)xStrVal, (float)(hint+strHeight+10));
	     		if(timestampsd != null && timestampsd[timestampNum]!=null) {
	     			// Month-year labels sit 15 px below the day labels, and only where
	     			// calculateTimestamps filled that slot.
	     			g2.drawString(timestampsd[timestampNum], (float)(xStrVal-2), (float)(hint+strHeight+25));
	     		}
	     		timestampNum++;
        }
       }
      String xAxis = "Time (Days)";
      double xDash = font.getStringBounds(xAxis, frc).getWidth();
      double xAxisHeight = font.getLineMetrics(xAxis, frc).getAscent();
      
      g2.drawString(xAxis, (float)(HPAD + 8*hinc), (float)((height-VPAD)+35));
      //y axis dashes
      if(dataVals[1] == 0){
         g2.draw(new Line2D.Double(HPAD, VPAD, HPAD-3, VPAD));
         String yAxis = "10";
         double yDash = font.getStringBounds(yAxis, frc).getWidth();
         double yAxisHeight = font.getLineMetrics(yAxis, frc).getAscent();
         g2.drawString(yAxis, (float)(HPAD-yDash-07), (float)(VPAD));
          
         g2.setColor(Color.blue);
         //draw line
         g2.draw(new Line2D.Double(HPAD, height-VPAD, RPAD-VPAD, height-VPAD));
      }
      else{
         temp = VPAD;
         for(int i=0, x1 = HPAD, x2 = HPAD-3; i<=6; i++){
            g2.draw(new Line2D.Double(x1, temp, x2, temp));
            temp += vinc;
         }
         
         // Labels run from the maximum down to 0 in six steps; e.g. max 600 gives valinc 100 and
         // labels 600, 500, ... 0. The int cast truncates each step, so max 7 gives 7, 6, 5, 4, 3,
         // 2, 0.
         for(int i=0; i<=6; i++){
            if(i==7) str="";
            else
				str = String.valueOf(dataVals[1]-(int)(i*valinc));
			double valWidth = font.getStringBounds(str, frc).getWidth();
            double valHeight = font.getLineMetrics(str, frc).getAscent();
            double xVal = HPAD - valWidth -7;
            double yVal = VPAD + (float)i * vinc;
            g2.drawString(str, (float)xVal, (float)(yVal + valHeight/2));
         }

         float x1 = HPAD;
         float x2 = x1 + hinc;
         float y2 = 0;
         // Pixels per unit, so the maximum reaches VPAD and zero sits on the x axis.
         float scale_factor = (float)(height-80)/(float)(dataVals[1]);
         // Each sample is a horizontal segment one slot wide at slot i from the left, joined to
         // the previous level by a vertical step; the axis is sized for 28 slots.
         for(int i=0; i<data.length; i++){
            g2.setColor(Color.blue);
            float y1 = VPAD + (height-80) - data[i]*scale_factor;
            g2.draw(new Line2D.Double(x1, y1, x2, y1));
            if(i>0){
               //draw vertical
               g2.draw(new Line2D.Double(x1, y1, x1, y2));
            }
            x1 = x2;
            x2 += hinc;
            y2 = y1;
         }
         
          
         Font font2 = new Font("Tahoma", Font.PLAIN, 10);;
          
         double valWidth = font2.getStringBounds(str, frc).getWidth();
         double valHeight = font2.getLineMetrics(str, frc).getAscent();
         
         g2.setFont(font2);
         
         // Only the high threshold widens the scale in getDataVals, so a low threshold above the
         // maximum is drawn above the top tick. Both lines span data.length slots and are labelled
         // in black 5 px past their right end.
         if(lowthreshhold >= 0){
         	g2.setColor(Color.red);
         	
         	   float y1_temp = VPAD + (height-80) - lowthreshhold*scale_factor;
                 float dash[] = {2.0f};
  	       g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, dash, 0.0f));
		g2.draw(new Line2D.Double(HPAD, y1_temp, HPAD + (hinc * data.length), y1_temp));
		g2.setColor(Color.black);
		g2.drawString("Low", (HPAD + (hinc * data.length) + 5), y1_temp+5);
         	
         }
         if(highthreshhold >= 0){
         	g2.setColor(Color.red);
         	
         	float y1_temp = VPAD + (height-80) - highthreshhold*scale_factor;
         	float dash[] = {2.0f};
         	g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dash, 0.0f));
         	g2.draw(new Line2D.Double(HPAD, y1_temp, HPAD + (hinc * data.length),y1_temp));
		g2.setColor(Color.black);
		g2.drawString("High", (HPAD + (hinc * data.length) + 5), y1_temp+5);

         }
         
      }//end else
   }
   
   /**
    * Scans data for min and max, then lifts max to the high threshold so that line stays inside
    * the plot; e.g. samples {0, 300} with high 500 give {0, 500, 500}. Only index 1 is used by
    * paintComponent.
    */
   private long[] getDataVals(){
      long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
      for(int i=0; i<data.length; i++){
         if(data[i] < min) min = data[i];
         if(data[i] > max) max = data[i];
      }
      if(highthreshhold > max) max = highthreshhold;
      return new long[] {min, max, max-min};
   }

   /**
    * Rereads all data and labels from the volume before asking Swing to repaint.
    */
   public void refreshGraph(){
      buildContent();
      repaint();
   }

   public ManagedObject getManagedObject(){
      return volume;
   }
}
