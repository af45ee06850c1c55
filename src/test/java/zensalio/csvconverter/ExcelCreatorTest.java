/*
 * Writes semicolon-separated input files into the working folder, runs ExcelCreator.processFile on
 * them and reads the xls output back with HSSFWorkbook to check cell types, values and formats.
 * Failing input must raise a MonitorException that names the file, and no output may be left
 * behind. Each test registers its file names in the list, so the AfterEach step deletes them.
 */
package zensalio.csvconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zensalio.foldermonitor.MonitorException;

/**
 * Tests the conversion of text files, as the monitor calls it
 */
class ExcelCreatorTest {

	private ExcelCreator creator = new ExcelCreator();
	private List<File> files = new ArrayList<>(); // Files to remove after a test

	/**
	 * Writes an input file into the working folder
	 */
	private void write(String name, Charset charset, String... lines) throws Exception {
		files.add(new File(name));
		// Registers the output name that processFile is expected to write, derived by swapping the
		// extension, so cleanup also removes it when an assertion fails.
		files.add(new File(name.replace(".txt", ".xls")));
		Files.write(new File(name).toPath(), Arrays.asList(lines), charset);
	}

	/**
	 * @return the output workbook
	 */
	private Workbook read(String name) throws Exception {
		try(FileInputStream in = new FileInputStream(name)) {
			// The workbook is fully built from the stream before the try block closes it.
			return new HSSFWorkbook(in);
		}
	}

	@AfterEach
	void cleanUp() {
		files.forEach(File::delete);
	}

	@Test
	void convertsEachType() throws Exception {
		// Fields are type, column, row, value; for example "N;1;0;1234.5" must land in row 0, cell
		// 1, as the next lines check, and the header line yields no cell.
		write("cells.txt", StandardCharsets.UTF_8, "TYPE;COLUMN", "N;1;0;1234.5", "D;0;2;20261217", "T;2;1;Hello");
		creator.processFile("cells.txt");
		Workbook workbook = read("cells.xls");
		assertEquals(1, workbook.getNumberOfSheets());
		assertEquals("\u041f\u043e\u0434\u0430\u0446\u0438", workbook.getSheetName(0));
		Sheet sheet = workbook.getSheetAt(0);
		Cell number = sheet.getRow(0).getCell(1);
		assertEquals(CellType.NUMERIC, number.getCellType());
		assertEquals(1234.5, number.getNumericCellValue());
		assertEquals("#,##0.00", number.getCellStyle().getDataFormatString());
		Cell date = sheet.getRow(2).getCell(0);
		// The date value 20261217 ends up as the text 17/12/2026, not as a numeric date, and its
		// style carries the same dd/MM/yyyy pattern.
		assertEquals("17/12/2026", date.getStringCellValue());
		assertEquals("dd/MM/yyyy", date.getCellStyle().getDataFormatString());
		assertEquals("Hello", sheet.getRow(1).getCell(2).getStringCellValue());
	}

	@Test
	void readsBothEncodings() throws Exception {
		// The same file names are reused for both encodings, so the second pass overwrites the
		// first pass's input and output.
		for(String charset : new String[] {"windows-1250", "UTF-8"}) {
			write("letters.txt", Charset.forName(charset), "T;0;0;\u010c\u0161\u017e");
			creator.processFile("letters.txt");
			assertEquals("\u010c\u0161\u017e", read("letters.xls").getSheetAt(0).getRow(0).getCell(0).getStringCellValue(), charset);
		}
	}

	@Test
	void reportsBadInput() throws Exception {
		write("value.txt", StandardCharsets.UTF_8, "TYPE;COLUMN", "T;0;0;x", "N;1;1;abc");
		MonitorException e = assertThrows(MonitorException.class, () -> creator.processFile("value.txt"));
		assertTrue(e.getMessage().contains("value.txt") && e.getMessage().contains("line 3"), e.getMessage());
		assertFalse(new File("value.xls").exists());

		// A column field that is not a number must be reported with NumberFormatException as the
		// cause.
		write("column.txt", StandardCharsets.UTF_8, "T;x;0;y");
		e = assertThrows(MonitorException.class, () -> creator.processFile("column.txt"));
		assertTrue(e.getMessage().contains("column.txt"), e.getMessage());
		assertTrue(e.getCause() instanceof NumberFormatException);
	}
}
