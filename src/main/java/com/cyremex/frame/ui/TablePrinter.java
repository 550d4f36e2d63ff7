/*
 * Prints a JTable's cell values as plain text through an AWT PrintJob. print() first opens the job
 * to learn the page size. It then scales the column widths to fit that width into xColumnWidths,
 * and draws the optional title, the column headers and each row's cells, left to right. When the y
 * position passes the page height, it disposes the page and starts a new one with the headers
 * repeated. initializePrintJob must run before initializeColumnsCoordinates, because the width
 * fitting reads pageDimension.
 */
package com.cyremex.frame.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TablePrinter {

	JFrame frame;
	JTable table;

	String jobName;

	PrintJob pjob;

	Dimension pageDimension; // page orientation dictates the width and height numbers: landscape or portrait

	/**
	 * The x step of each column in column-model order, filled by initializeColumnsCoordinates and
	 * read when drawing headers and cells.
	 */
	int[] xColumnWidths;

	private boolean hasTitle = false; // defines wether to print or not the title of this printed document

	/**
	 *  Constuctor takes an existing Frame and the table that needs printing
	 */

	public TablePrinter(JFrame aFrame, JTable aTable) {
		frame = aFrame;
		table = aTable;
		// hasTitle stays false here, so the job name only labels the print job and is not drawn.
		jobName = "Print  " + frame.getTitle();
	}

	/**
	 * In the second case a job title is specified which will print this text at the top of the report
	 */

	public TablePrinter(JFrame aFrame, JTable aTable, String jobTitle) {
		this(aFrame, aTable);
		jobName = jobTitle;
		hasTitle = true;
	}

	public JTable getTable() {
		return table;
	}

	private void initializeColumnsCoordinates() {

		JTable table = this.getTable();
		// The column margin is added to every column, both in the total width and in each column's
		// share.
		int intercellWidth = table.getColumnModel().getColumnMargin();
		int frameWidth = pageDimension.width;

		int totalColumnWidth = 0;
		int i = 0;
		int[] columnWidths = new int[table.getColumnCount()];
		int[] columnMaxWidths = new int[table.getColumnCount()];
		int[] columnMinWidths = new int[table.getColumnCount()];

		Enumeration enumeration = table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) enumeration.nextElement();
			columnWidths[i] = aColumn.getWidth();
			columnMaxWidths[i] = aColumn.getMaxWidth();
			columnMinWidths[i] = aColumn.getMinWidth();
			totalColumnWidth = totalColumnWidth + aColumn.getWidth() + intercellWidth;
			i++;
		}

		// Example: a 500-wide page with columns 100 and 150 and margin 1 gives a total of 252 and
		// a delta of 248 to spread.
		int delta = frameWidth - totalColumnWidth; // this is the width we need to add or subtract

			// A difference of up to one pixel either way keeps the table's own widths.
			if (delta >= -1 && delta <= 1) {
			xColumnWidths = columnWidths;
			return; // do nothing, the window and table have the same width
		}

		float[] percentShare = new float[table.getColumnCount()];
		boolean stillHaveRoom = true;

		for (i = 0; i < table.getColumnCount(); i++) {
			// Each column's share is its part of the total; in the example, column 0 gets 101/252,
			// about 0.40.
			percentShare[i] = (float)(columnWidths[i] + intercellWidth) / (float)totalColumnWidth; // 0.00-1.00
		}

		// Each pass spreads what is left; the loop ends when delta reaches 0 or when no column
		// took its full share in the last pass.
		while (delta != 0 && stillHaveRoom) {

			int deltaRemainder = delta;
			stillHaveRoom = false;

			for (i = 0; i < table.getColumnCount(); i++) {
				// calculate the new delta for this column

				int shareDelta = (int) Math.ceil(delta * percentShare[i]);

				if (deltaRemainder == 0)
					break;

				// A rounded-up share is capped at what is still left to spread.
				if (Math.abs(deltaRemainder) < Math.abs(shareDelta))
					shareDelta = deltaRemainder;

				// check to see if the column can hold the new width
				int maxColumnDelta;
				// Growing is limited by the column's max width and shrinking by its min width;
				// when shrinking the limit is negative, so both are compared by absolute value.
				if (shareDelta > 0)
					maxColumnDelta = columnMaxWidths[i] - columnWidths[i];
				else if (shareDelta < 0)
					maxColumnDelta = columnMinWidths[i] - columnWidths[i];
				else
					continue;

				// A column with room takes its whole share; otherwise it goes to its limit and its
				// share drops to 0, so later passes leave it alone.
				if (Math.abs(maxColumnDelta) >= Math.abs(shareDelta)) {
					stillHaveRoom = true;
					columnWidths[i] = columnWidths[i] + shareDelta;
					deltaRemainder = deltaRemainder - shareDelta;
				} else if (maxColumnDelta != 0) {
					columnWidths[i] = columnWidths[i] + maxColumnDelta;
					deltaRemainder = deltaRemainder - maxColumnDelta;
					percentShare[i] = 0;
				}

				delta = deltaRemainder;
				// The remaining shares are rescaled to add up to 1, so the next columns split the
				// new remainder.
				if (delta != 0) {
					float percentLeft = 0;
					for (int k = 0; k < table.getColumnCount(); k++)
						percentLeft += percentShare[k];
					float adjustment = 1 / percentLeft;
					for (int k = 0; k < table.getColumnCount(); k++)
						percentShare[k] = percentShare[k] * adjustment;
				}
			}
		}

		xColumnWidths = columnWidths;
	}

	private void initializePrintJob() throws Exception {

	    // getPrintJob shows the platform print dialog and returns null when the user cancels.
	    pjob = frame.getToolkit().getPrintJob(frame, jobName, null);
		if (pjob == null)
			throw new Exception("Job canceled");

		pageDimension = pjob.getPageDimension();

	}

	public void print() throws Exception {

		initializePrintJob();
		initializeColumnsCoordinates();

		TableColumnModel tableColumnModel = table.getTableHeader().getColumnModel();
		int nRows = table.getRowCount();
		int nCols = table.getColumnCount();

		Graphics pg = pjob.getGraphics();

		if (pg == null) {
			pjob.end();
			throw new Exception("Cannot get a graphics device from print job");
		}

		Font pgFont = pg.getFont();
		if (pgFont == null)
			pgFont = new Font("SanSerif", Font.PLAIN, 8);
			
		pg.setFont(pgFont);

		// Line height is the font size plus 3 points.
		int ySize = pgFont.getSize();
		ySize = ySize + 3;
		int xPos = 0;
		int yPos = 0;
		Object val;

		// The title takes 36 points or none, the header adds 20, and a 15-point gap comes before
		// the first row.
		yPos = printReportTitle(pg);
		yPos = printReportHeader(pg, tableColumnModel, yPos);
		yPos = yPos + 15;

		for (int i = 0; i < nRows; i++) {
			yPos += ySize;
			xPos = 0;

			for (int j = 0; j < nCols; j++) {
				// The page-break check runs before each cell is drawn; a new page's header starts
				// at 0, so the rows resume at 35.
				if (yPos > pageDimension.height) // jump to next page
					{
					yPos = 15 + ySize;
					pg.dispose();

					pg = pjob.getGraphics();
					pg.setFont(pgFont);
					yPos = printReportHeader(pg, tableColumnModel, 0); // returns current position plus the header height
					yPos = yPos + 15;
					xPos = 0;
				}

				val = table.getValueAt(i, j);
				if (val != null)
					pg.drawString(val.toString(), xPos, yPos);
					
				// Text is not clipped, so a long value can run into the next column.
				xPos += xColumnWidths[j];
			}
		}

		// Disposing the last page's graphics sends it to the job; end() then completes the print.
		pg.dispose(); // flush the graphics component to the printer

		pjob.end();
	}

	private int printReportHeader(Graphics pg, TableColumnModel tableColumnModel, int oldPos) {
		String str;
		
		// column headers
		int yPos = oldPos + 20;

		int xPos = 0;
		int nCols = tableColumnModel.getColumnCount();

		for (int j = 0; j < nCols; j++) {
			TableColumn jColumn = tableColumnModel.getColumn(j);
			str = jColumn.getHeaderValue().toString();
			pg.drawString(str, xPos, yPos);

			xPos += xColumnWidths[j];

		}

		return yPos;
	}

	private int printReportTitle(Graphics pg) {
		if (!hasTitle)
			return 0;

		Font oldFont = pg.getFont();
		Font newFont = new Font("SanSerif", Font.BOLD, 12);
		pg.setFont(newFont);

		// The title is drawn bold at x 100 with its baseline at 24; the return of 36 is where the
		// header starts measuring.
		int xPos = 100;
		int yPos = 24;

		pg.drawString(jobName, xPos, yPos); 
		if (oldFont != null)
			pg.setFont(oldFont);

		return 36;
	}
}
