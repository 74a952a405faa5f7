/*
 * Draws a step chart of a volume's rate samples across a 24-slot x axis labelled every three slots
 * with hour marks, plus optional dashed low and high threshold lines. buildContent copies the
 * thresholds, the hour and date labels and the reversed samples from the Volume into fields.
 * paintComponent lays everything out from those fields and the current panel size. The constructor
 * and refreshGraph run buildContent first, so a repaint alone shows no new data.
 */
package cysalio.gui.volview.graphs;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.util.IStringUtil;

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

public class RateGraphPanel extends JPanel
{
	// padding for drawing area, top padding extra for volume name
	final int	HPAD	= 145, VPAD = 40;
	
	Volume		volume;
	int[]		data;
	Font		font;
	/**
	 * Thresholds parsed directly as integers on the sample scale; -1 means no line.
	 */
	int			lowthreshhold	= -1, highthreshhold = -1;
	String		lowthreshRate	= null, highthreshRate = null;
	String		lastTimestamp	= null;
	/**
	 * Nine hour labels, index 0 leftmost; paintComponent reads up to index 8.
	 */
	String[]	timestamps		= null;
	/**
	 * Date labels, set only where the hour count crosses midnight and at index 8.
	 */
	String[]	timestampsd		= null;
	
	public RateGraphPanel(Volume volume) {
		this.volume = volume;
		buildContent();
		
		setBackground(Color.white);
		setPreferredSize(new Dimension(650, 200));
	}
	
	public void buildContent() {
		ArrayList rateDataList = volume.getRateDataList();
		
		lowthreshRate = volume.getLowThresRate();
		if ((lowthreshRate) != null)
			lowthreshhold =
					(new Integer(lowthreshRate)).intValue();
		
		highthreshRate = volume.getHighThresRate();
		if ((highthreshRate) != null)
			highthreshhold =
					(new Integer(highthreshRate)).intValue();
		
		lastTimestamp = volume.getLastRateTimestamp();
		calculateTimestamps();
		data = getRateData(rateDataList);
		font = new Font("Tahoma", Font.PLAIN, 12);
	}
	
	/**
	 * Rate data to be stored in an int array where 0 corresponds to latest
	 * data.
	 */
	protected int[] getRateData(ArrayList rateDataList) {
		if ((rateDataList == null) || (rateDataList.size() == 0)) {
			// An empty list yields 24 zeros, one per x-axis slot.
			return new int[24];
		}
		
		// Reversed so list element i goes to index size-1-i, e.g. ["2","4"] becomes {4,2}.
		int k = rateDataList.size();
		int rateData[] = new int[rateDataList.size()];
		
		String rateDataStr = null;
		for (int i = 0; i < rateDataList.size(); i++)
		{
			rateDataStr = (String) rateDataList.get(i);
			rateData[k - 1] = (new Integer(rateDataStr)).intValue();
			k--;
		}
		return rateData;
	}
	
	/*
	 * Builds the hour labels of the x axis in steps of 3 hours back from the
	 * last timestamp, with a date label wherever the day changes.
	 */
	protected void calculateTimestamps() {
		
		if ((lastTimestamp) == null
				|| (lastTimestamp).length() == 0)
		{
			// Without a timestamp the labels are 0 to 8 and timestampsd is not touched.
			timestamps = new String[9];
			int timel = 0;
			for (int i = 0; i < timestamps.length; i++)
			{
				timestamps[i] = String.valueOf(timel);
				timel = timel + 1;
			}
		}
		else // end if
		{
			timestamps = new String[9];
			timestampsd = new String[9];
			
			String hhmmFormatted = "", mmFormatted;
			String dmmmFormatted = "", yyyyFormatted;
			String dmmm_yyyyFormatted = "";
			
			SimpleDateFormat dateParser = null;
			Date date = null;
			
			int ddd = 0;
			
			dateParser = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			try
			{
				date = dateParser.parse(lastTimestamp);
			}
			catch (ParseException parseException)
			{
				date = new Date();
			}
			
			// Default-locale "dd MMM"; its first space-separated token is the zero-padded day.
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
			String formattedDate = formatter.format(date);
			String dmmmArr[] = formattedDate.split("\\s");
			String dmmmd = dmmmArr[0];
			ddd = (new Integer(dmmmd)).intValue();
			
			formatter = new SimpleDateFormat("HH:mm");
			String formattedDate1 = formatter.format(date);
			// Hour of the last timestamp; the minutes are carried unchanged into every label.
			String[] mmArr = formattedDate1.split(":");
			String mmd = mmArr[0];
			int mmdInt = (new Integer(mmd)).intValue();
			
			// Walks back three hours per label from slot 8. Trace from 06:15 on day 10: slot 8 is
			// "6:15", slot 7 is "3:15", slot 6 is "0:15", then the hour becomes 24 and "9" plus
			// the month labels slot 6; slots 5 and 4 read "21:15" and "18:15". From 02:15, the
			// first step gives -1, which becomes 23 on day 9 before the label is built.
			for (int dmmm = 8; dmmm >= 0; dmmm--)
			{
				if (dmmm < 8)
				{
					mmdInt = mmdInt - 3;
					if (mmdInt < 0)
					{
						mmdInt = 24 + mmdInt;
						ddd = ddd - 1;
						dmmmArr[0] = String.valueOf(ddd);
						timestampsd[dmmm] =
								formattedDate.replaceFirst(dmmmd,
										dmmmArr[0]);
					}
				}
				mmArr[0] = String.valueOf(mmdInt);
				// replaceFirst swaps the two-digit hour at the start of the string and drops its
				// padding, e.g. "06:15" becomes "6:15".
				timestamps[dmmm] =
						formattedDate1.replaceFirst(mmd, mmArr[0]);
				
				// An hour of exactly 0 keeps its "0" label, then becomes 24 with the day moved
				// back, so the next step lands on 21 of that earlier day.
				if (mmdInt <= 0)
				{
					mmdInt = 24 + mmdInt;
					ddd = ddd - 1;
					dmmmArr[0] = String.valueOf(ddd);
					timestampsd[dmmm] =
							formattedDate.replaceFirst(dmmmd,
									dmmmArr[0]);
				}
			}
			
			formatter = new SimpleDateFormat("dd MMM yyyy");
			// The rightmost slot always gets the full date of the last timestamp.
			timestampsd[8] = formatter.format(date);
		}
		
	}
	
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// antialiasing
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.setFont(font);
		FontRenderContext frc = g2.getFontRenderContext();
		
		int width = getWidth();
		int height = getHeight();
		int RPAD = width - 125;
		// hinc is one of 24 slots along an x axis ending at RPAD - VPAD; for a 650-wide panel that
		// is 340 / 24, about 14.2 px.
		float hinc = (float)(RPAD - HPAD - VPAD) / 24.0f;
		float vinc = (float)(height - 80) / 6.0f;
		// dataVals[1] is the scale maximum, which getDataVals keeps at 6 or more.
		int dataVals[] = getDataVals();
		float valinc = ((float) dataVals[1]) / 6.0f;
		
		String graphTitle = volume.getName();
		Font font1 = new Font("Tahoma", Font.BOLD, 16);
		
		double graphTitleWidth =
				font1.getStringBounds(graphTitle, frc).getWidth();
		double graphTitleHeight =
				font1.getLineMetrics(graphTitle, frc).getAscent();
		double titleX = (HPAD + 2 * hinc), titleY =
				VPAD + (float) graphTitleHeight / 2 - 30;
		g2.setFont(font1);
		g2.drawString(graphTitle, (float) titleX, (float) titleY);
		
		g2.setFont(font);
		
		// y axis and label
		g2.draw(new Line2D.Double(HPAD, VPAD, HPAD, height - VPAD));
		
		// Two-line axis title on the second and third divisions.
		String labelY = "Rate";
		double labelYWidth = font.getStringBounds(labelY, frc).getWidth();
		double labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
		double labelX = HPAD - (float) labelYWidth - 52;
		g2.drawString(labelY, (float) labelX, (float) (VPAD + (2 * vinc)
				+ (float) labelYHeight / 2));
		
		labelY = "(MB/s)";
		labelYWidth = font.getStringBounds(labelY, frc).getWidth();
		labelYHeight = font.getLineMetrics(labelY, frc).getAscent();
		labelX = HPAD - (float) labelYWidth - 48; // make sure mb is center
                                                  // justified
		g2.drawString(labelY, (float) labelX, (float) (VPAD + (3 * vinc)
				+ (float) labelYHeight / 2));
		
		// x axis
		g2.draw(new Line2D.Double(HPAD, height - VPAD, RPAD
				- VPAD, height - VPAD));
		float temp = HPAD;
		// The update runs after i++, picking the next tick's length: every third tick, including
		// slots 0 and 24, is 6 px and the rest are 2 px.
		for (int i = 0, y1 = (int) height - VPAD, y2 = (int) height
				- VPAD + 6; i <= 24; i++, y2 = (i != 0 && i % 3 != 0) ? (int) height
				- VPAD + 2
				: (int) height - VPAD + 6)
		{
			g2.draw(new Line2D.Double(temp, y1, temp, y2));
			temp += hinc;
		}
		
		String str = null;
		int hint = (int) height - VPAD;
		int timestampNum = 0;
		// timestampNum advances only on slots 0, 3, ... 24, which gives the nine labels.
		for (int hTime = 0; hTime < 25; hTime++)
		{
			str = String.valueOf(timestamps[timestampNum]);
			
			Font font2 = new Font("Tahoma", Font.PLAIN, 6);
			;
			
			double strWidth = font2.getStringBounds(str, frc).getWidth();
			double strHeight = font2.getLineMetrics(str, frc).getHeight();
			double xStrVal = HPAD + (float) hTime * hinc;
			if ((hTime == 0) || (hTime % 3 == 0))
			{
				g2.drawString(str, (float) xStrVal, (float) (hint
						+ strHeight + 12));
				if (timestampsd != null
						&& timestampsd[timestampNum] != null)
				{
					g2.drawString(timestampsd[timestampNum],
							(float) (xStrVal - 2),
							(float) (hint + strHeight + 25));
				}
				timestampNum++;
				
			}
			
		}
		
		String xAxis = "Time (Hrs)";
		double xDash = font.getStringBounds(xAxis, frc).getWidth();
		double xAxisHeight = font.getLineMetrics(xAxis, frc).getAscent();
		
		// The axis title sits two slots past the x-axis end, on the axis baseline.
		g2.drawString(xAxis, (float) (HPAD + 26 * hinc),
				(float) (height - VPAD));
		// y axis dashes
		if( dataVals[1] == 0 ) {
			g2.draw(new Line2D.Double(HPAD, VPAD, HPAD - 3, VPAD));
			String yAxis = "100";
			double yDash = font.getStringBounds(yAxis, frc).getWidth();
			double yAxisHeight = font.getLineMetrics(yAxis, frc).getAscent();
			g2.drawString(yAxis, (float) (HPAD - yDash - 07), (float) (VPAD));
			
			g2.setColor(Color.blue);
			// draw line
			g2.draw(new Line2D.Double(HPAD, height - VPAD, RPAD
					- VPAD, height - VPAD));
		}
		else
		{
			temp = VPAD;
			for (int i = 0, x1 = HPAD, x2 = HPAD - 3; i <= 6; i++)
			{
				g2.draw(new Line2D.Double(x1, temp, x2, temp));
				temp += vinc;
			}
			
			// Labels step from the maximum down to 0, e.g. max 6 gives 6, 5, ... 0. Each is
			// formatted by IStringUtil.truncateDoubleValue with 1 as its second argument; unlike
			// the capacity chart, the steps are not cast to int first.
			for (int i = 0; i <= 6; i++)
			{
				if (i==7)
					str="";
				else
					str=IStringUtil.truncateDoubleValue(dataVals[1] - i * valinc,1);
				double valWidth =
						font.getStringBounds(str, frc).getWidth();
				double valHeight =
						font.getLineMetrics(str, frc).getAscent();
				double xVal = HPAD - valWidth - 7;
				double yVal = VPAD + (float) i * vinc;
				g2.drawString(str, (float) xVal,
						(float) (yVal + valHeight / 2));
			}
			
			float x1 = HPAD;
			float x2 = x1 + hinc;
			float y2 = 0;
			// Pixels per unit, so the maximum reaches VPAD and zero sits on the x axis.
			float scale_factor =
					(float) (height - 80) / (float) (dataVals[1]);
			// Slot i from the left draws sample i as a one-slot-wide level, joined to the previous
			// level by a vertical step.
			for (int i = 0; i < data.length; i++)
			{
				g2.setColor(Color.blue);
				float y1 = VPAD + (height - 80) - data[i]
						* scale_factor;
				g2.draw(new Line2D.Double(x1, y1, x2, y1));
				if (i > 0)
				{
					// draw vertical
					g2.draw(new Line2D.Double(x1, y1, x1, y2));
				}
				x1 = x2;
				x2 += hinc;
				y2 = y1;
			}
			
			Font font2 = new Font("Tahoma", Font.PLAIN, 10);
			;
			
			double valWidth = font2.getStringBounds(str, frc).getWidth();
			double valHeight = font2.getLineMetrics(str, frc).getAscent();
			
			g2.setFont(font2);
			
			// Only the high threshold is folded into the scale, so a low threshold above it can
			// fall above the top tick. Each line's label sits in black 5 px right of the line end.
			if (lowthreshhold >= 0)
			{
				float y1temp =
						VPAD + (height - 80) - lowthreshhold
								* scale_factor;
				float dash[] = { 2.0f };
				g2.setColor(Color.red);
				g2.setStroke(new BasicStroke(1.0f,
						BasicStroke.CAP_ROUND,
						BasicStroke.JOIN_ROUND, 1.0f, dash,
						0.0f));
				g2.draw(new Line2D.Double(HPAD, y1temp, HPAD
						+ (hinc * data.length), y1temp));
				g2.setColor(Color.black);
				g2.drawString("Low", (HPAD + (hinc * data.length) + 5),
						y1temp + 5);
			}
			if (highthreshhold >= 0)
			{
				float y1temp =
						VPAD + (height - 80) - highthreshhold
								* scale_factor;
				float dash[] = { 2.0f };
				g2.setColor(Color.red);
				g2.setStroke(new BasicStroke(1.0f,
						BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 1.0f, dash,
						0.0f));
				g2.draw(new Line2D.Double(HPAD, y1temp, HPAD
						+ (hinc * data.length), y1temp));
				g2.setColor(Color.black);
				g2.drawString("High", (HPAD + (hinc * data.length) + 5),
						y1temp + 5);
			}
		} // end else
	}
	
	/**
	 * Min and max over data, with max raised to at least 6 and then to the high threshold; e.g.
	 * samples {1, 3} and no threshold give {1, 6, 5}. A maximum of 6 gives one unit per division.
	 */
	private int[] getDataVals() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (int i = 0; i < data.length; i++)
		{
			if (data[i] < min)
				min = data[i];
			if (data[i] > max)
				max = data[i];
		}
		if (max < 6)
			max = 6;
		if (highthreshhold > max)
			max = highthreshhold;
		return new int[] { min, max, max - min };
	}
	
	/**
	 * Rereads samples, thresholds and labels from the volume before asking Swing to repaint.
	 */
	public void refreshGraph() {
		buildContent();
		repaint();
	}
	
	public ManagedObject getManagedObject() {
		return volume;
	}
}
