package zensalio.csvconverter;

import zensalio.foldermonitor.MonitorException;
import zensalio.foldermonitor.MonitorHandler;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Class responsible for asynchronous conversion of CSV files to XLS files
 */
public class ExcelCreator implements MonitorHandler {
	
	// List of character set names to try out
	private static List<String> charsetsNames = Arrays.asList("UTF-8", "windows-1250");
	// Transform names to charsets
	private static List<Charset> charsets = charsetsNames.stream().map(charsetName -> Charset.forName(charsetName)).collect(Collectors.toList());
	// Cell format for visual representation of date values
	private CellStyle dateCellStyle;
	
	@Override
	public int getFrequency() { return 2000; }

	@Override
	public boolean accept(File folder, String name) { return name.endsWith(".txt"); }
	
	
	/**
	 * Converts a text file into an excel file
	 * 
	 * @param name - name of the text file
	 * 
	 * @throws MonitorException
	 */
	private void processFile(String name, Charset charset) throws MonitorException {
		File file = new File(name);
		List<String> lines = new ArrayList<>();
		// Only the file's own name is kept and resolved against the working directory, so any
		// directory part of name is ignored.
		try(BufferedReader reader = Files.newBufferedReader(FileSystems.getDefault().getPath(".", file.getName()), charset)) {
		    String line = null;
		    while((line = reader.readLine()) != null) {
		        lines.add(line);
		    }
		    createExcel(name, lines); // Main function
		} catch(MonitorException e) {
			// Rethrown unchanged so the line number set by createExcel is kept instead of being
			// wrapped again.
			throw e;
		} catch(Exception e) {
			throw new MonitorException(name, e);
		}
    }

	/**
	 * Interface part of the conversion
	 */
	@Override
	public void processFile(String name) throws MonitorException {
		// Charsets are tried in list order and the first success returns. A decoding error or a
		// failure inside createExcel moves on to the next charset.
		MonitorException lastException = null;
		for(Charset charset : charsets) {
			try {
				processFile(name, charset);
				return;
			} catch(MonitorException e) {
				lastException = e;
			}
		}
		// The charset list is never empty, so this holds the failure from the last charset tried.
		throw lastException;
		
	}
	
	/**
	 * This function calculates dimensions of a required table
	 * @param lines - list of text lines
	 * @return calculated dimensions
	 */
	Dimension getDimension(List<String> lines) {
		// An empty list, or one with no line of four or more fields, yields 0x0.
		Dimension dimension = new Dimension(0,0);
		for(String line : lines) {
			String[] data = line.split(";");
			if(data.length < 4) continue;
			// createExcel builds cells from 0 up to and including width and height.
			if(Integer.valueOf(data[1])>dimension.width) dimension.width = Integer.valueOf(data[1])+1;
			if(Integer.valueOf(data[2])>dimension.height) dimension.height = Integer.valueOf(data[2])+1;
		}
		return dimension;
	}

	/**
	 * This function recognizes the type of a value
	 * And sets the value into a table cell
	 * @param workbook
	 * @param cell
	 * @param value
	 */
	private void setCellValue(CTWorkbook workbook, Cell cell, Object value) {
		if(value == null) {
			cell.setCellType(CellType.STRING);
			cell.setCellValue("");
		} else if(value instanceof Boolean) {
			cell.setCellType(CellType.BOOLEAN);
			cell.setCellValue(((Boolean) value).booleanValue());
		} else if(value instanceof Integer) {
			cell.setCellType(CellType.NUMERIC);
			cell.getCellStyle().setDataFormat(workbook.getIntegerFormat());
			cell.setCellValue(((Integer) value).intValue());
		} else if(value instanceof Long) {
			cell.setCellType(CellType.NUMERIC);
			cell.getCellStyle().setDataFormat(workbook.getIntegerFormat());
			cell.setCellValue(((Long)value).longValue());
		} else if(value instanceof Double) {
			cell.setCellType(CellType.NUMERIC);
			cell.getCellStyle().setDataFormat(workbook.getAmountFormat());
			cell.setCellValue(((Double)value).doubleValue());
		} else if(value instanceof Date) {
			// The date is stored as text produced by the workbook's date format, not as a numeric
			// cell value. The dd/MM/yyyy style only affects display.
			cell.setCellValue(workbook.getDateFormat().format((Date)value));
			cell.setCellStyle(dateCellStyle);
		} else {
			cell.setCellType(CellType.STRING);
			cell.setCellValue(value.toString());
		}
	}
	
	/**
	 * MAIN FUNCTION
	 * Convert text lines to an excel workbook
	 * @param name - name of the input text file
	 * @param lines - lines of text file
	 * @throws MonitorException
	 */
	void createExcel(String name, List<String> lines) throws MonitorException {
		// Drops the last four characters, e.g. "data.txt" becomes "data.xls".
		String outFileName = name.substring(0, name.length()-4)+".xls";
		Dimension dimension = getDimension(lines); // Get dimensions of the workbook
		// Counts every line from 1, skipped ones included. It is reported in the exception on
		// failure.
		int lineNo = 0;
		try {
			CTWorkbook workbook = new CTWorkbook();
			
			// Rebuilt for every workbook because a cell style belongs to the workbook that created
			// it.
			this.dateCellStyle = workbook.getWorkbook().createCellStyle();
	        CreationHelper createHelper = workbook.getWorkbook().getCreationHelper();
	        this.dateCellStyle.setDataFormat( createHelper.createDataFormat().getFormat("dd/MM/yyyy"));
			Sheet sheet = workbook.getWorkbook().createSheet("\u041f\u043e\u0434\u0430\u0446\u0438"); // Sheet name
			// Create a table frame
			for(int i = 0; i<= dimension.height; i++) {
				Row row = sheet.createRow(i);
				for(int j = 0; j<= dimension.width; j++)
					row.createCell(j);
			}
			for(String line : lines) { // Loop through the text lines
				lineNo++;
				String[] data = line.split(";"); // The values are separated with a ";" character
				if(data.length < 4) continue; // Incomplete lines are skipped, as in getDimension
				int x = Integer.valueOf(data[1]); // Coloumn index
				int y = Integer.valueOf(data[2]); // Row index
				switch(data[0]) {
				case "N":
					setCellValue(workbook, sheet.getRow(y).getCell(x), Double.valueOf(data[3])); // Value of the type "Number", data[3]
					break;
				case "D":					
					Calendar c = Calendar.getInstance();
					// data[3] is read as eight digits: year, month, day.
					c.set(Calendar.YEAR, Integer.valueOf(data[3].substring(0,4))); // Get year
					// Calendar months are zero-based.
					c.set(Calendar.MONTH, Integer.valueOf(data[3].substring(4,6))-1); // Get month
					c.set(Calendar.DAY_OF_MONTH, Integer.valueOf(data[3].substring(6,8))); // Get day
					setCellValue(workbook, sheet.getRow(y).getCell(x), c.getTime());
					break;
				default:
					setCellValue(workbook, sheet.getRow(y).getCell(x), data[3]); // Anything else gets treated as a "String" value
					break;
				}
			}
			workbook.save(new File(outFileName));
		} catch(Exception e) {
			e.printStackTrace();
			// The cause is only printed. The exception carries just the file name and line number.
			throw new MonitorException(name, lineNo);
		}
	}
	
}
