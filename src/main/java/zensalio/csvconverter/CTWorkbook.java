package zensalio.csvconverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * A new xls workbook with the formats used by the conversion
 */
class CTWorkbook {

	private Workbook workbook = new HSSFWorkbook(); // The output is an xls file
	private DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy"); // Same pattern as the date cell style

	/**
	 * @return the workbook
	 */
	Workbook getWorkbook() {
		return workbook;
	}

	/**
	 * @return data format index of whole numbers
	 */
	short getIntegerFormat() {
		return workbook.createDataFormat().getFormat("0");
	}

	/**
	 * @return data format index of amounts with two decimals
	 */
	short getAmountFormat() {
		return workbook.createDataFormat().getFormat("#,##0.00");
	}

	/**
	 * @return format of the date text
	 */
	DateFormat getDateFormat() {
		return dateFormat;
	}

	/**
	 * Writes the workbook to a file and closes it
	 * @param file - output file
	 * @throws IOException
	 */
	void save(File file) throws IOException {
		try(OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}
		workbook.close();
	}
}
