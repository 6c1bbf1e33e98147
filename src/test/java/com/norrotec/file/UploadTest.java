/*
 * Posts hand-built multipart bodies to FileHandle and checks where files land, which form fields
 * are kept, and which codes service returns. FileParam carries the upload rules: target folder,
 * fixed name, allowed types, size limit in KB, file-count limit and optional thumbnail. service
 * returns -1 on success, 1 for a wrong type, 2 for a file that is too large, and 4 when the folder
 * is full. The last test checks the progress figures that FileUploadListener keeps in the session.
 */
package com.norrotec.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.www.VwUser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UploadTest {
	private static final String BOUNDARY = "XyZ";

	private static MockHttpServletRequest multipart(String filename, byte[] content) throws Exception {
		return multipart("hello", filename, content);
	}

	/**
	 * Builds two parts: a "title" text field and an "upfile" file whose name carries a Windows
	 * path, which the handler must strip to the base name.
	 */
	private static MockHttpServletRequest multipart(String title, String filename, byte[] content) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n" + title + "\r\n"
				+ "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"C:\\docs\\" + filename
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		// The CRLF before the closing boundary belongs to the delimiter, not to the file content.
		body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/upload");
		req.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		req.setContent(body.toByteArray());
		return req;
	}

	/**
	 * Size is in KB, and num limits how many files the folder may hold; 0 for either lifts the
	 * limit in the tests below.
	 */
	private static FileParam param(String type, long sizeKb, int num) {
		FileParam p = new FileParam();
		p.setFileDir("up");
		p.setFileName("saved");
		p.setFileType(type);
		p.setFileSize(sizeKb);
		p.setFileNum(num);
		return p;
	}

	@Test
	public void savesTheFileAndFillsTheFields() throws Exception {
		File root = Files.createTempDirectory("site").toFile();
		// Typed as FILE, so setPath, setFileParam, service and getContent are all callable through
		// that type.
		FILE handle = new FileHandle();
		handle.setPath(root.getPath() + "/");
		handle.setFileParam(param("txt/doc", 10, 0));
		byte[] text = "line one\r\nline two".getBytes(StandardCharsets.UTF_8);
		assertEquals(-1, handle.service(multipart("notes.txt", text)));
		// The fixed name gets the uploaded file's extension and is placed under the folder,
		// relative to the path.
		assertEquals("up/saved.txt", handle.getBuildFilePath());
		// The content is stored byte for byte, CRLF included.
		assertArrayEquals(text, Files.readAllBytes(new File(root, "up/saved.txt").toPath()));
		assertEquals("hello", handle.getContent("title"));
		// For the file field, getContent returns the saved relative path.
		assertEquals("up/saved.txt", handle.getContent("upfile"));
		assertEquals("", handle.getContent("none"));
	}

	@Test
	public void withoutASetNameTheUploadKeepsItsOwn() throws Exception {
		File root = Files.createTempDirectory("site").toFile();
		FileHandle handle = new FileHandle();
		handle.setPath(root.getPath() + "/");
		FileParam p = param("txt", 0, 0);
		// Without a fixed name, the uploaded name is kept, lowercased.
		p.setFileName(null);
		handle.setFileParam(p);
		assertEquals(-1, handle.service(multipart("line one\r\nline two", "Tide.Table.txt", new byte[] { 'x' })));
		assertEquals("up/tide.table.txt", handle.getBuildFilePath());
		assertArrayEquals(new byte[] { 'x' }, Files.readAllBytes(new File(root, "up/tide.table.txt").toPath()));
		// Field values keep their inner CRLF.
		assertEquals("line one\r\nline two", handle.getContent("title"));
		// With no type list, any extension is accepted.
		p.setFileType(null);
		assertEquals(-1, handle.service(multipart("README", new byte[] { 'y' })));
		// A name with no extension still gets the dot, leaving an empty extension.
		assertEquals("up/readme.", handle.getBuildFilePath());
	}

	@Test
	public void refusesWrongTypeTooLargeAndTooMany() throws Exception {
		File root = Files.createTempDirectory("site").toFile();
		FileHandle handle = new FileHandle();
		handle.setPath(root.getPath() + "/");
		handle.setFileParam(param("txt", 1, 0));
		// exe is not in the allowed list "txt", so the code is 1.
		assertEquals(1, handle.service(multipart("run.exe", new byte[10])));
		// 2048 bytes is 2 KB, over the 1 KB limit, so the code is 2; nothing is written in either
		// case.
		assertEquals(2, handle.service(multipart("big.txt", new byte[2048])));
		assertFalse(new File(root, "up/saved.txt").exists());

		Files.write(new File(root, "up/other.txt").toPath(), new byte[1]);
		handle.setFileParam(param("txt", 0, 1));
		// With a limit of one file and other.txt already in the folder, this upload would be the
		// second, so the code is 4.
		assertEquals(4, handle.service(multipart("more.txt", new byte[1])));
	}

	@Test
	public void picturesGetAJpegThumbnail() throws Exception {
		File root = Files.createTempDirectory("site").toFile();
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		FileParam p = param("png", 0, 0);
		p.setPic(true);
		JPEG jpeg = new JPEG();
		jpeg.setPicWidth(10);
		// The height cap is far above what the width allows, so the width alone decides the scale.
		jpeg.setPicHeight(9999);
		p.setJpeg(jpeg);
		FileHandle handle = new FileHandle();
		handle.setPath(root.getPath() + "/");
		handle.setFileParam(p);
		assertEquals(-1, handle.service(multipart("photo.png", png.toByteArray())));
		BufferedImage thumb = ImageIO.read(new File(root, "up/small_saved.png"));
		assertEquals(10, thumb.getWidth());
		// Scaling 40x20 to width 10 keeps the 2:1 ratio: 20 * 10 / 40 = 5.
		assertEquals(5, thumb.getHeight());
		// The thumbnail sits beside the full file, its name prefixed with "small_".
		assertTrue(new File(root, "up/saved.png").exists());
		// Content that is not an image still returns -1.
		assertEquals(-1, handle.service(multipart("photo.png", "not a picture".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void progressIsKeptInTheSession() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		// Progress is tracked under the id 7.
		FileUploadListener listener = new FileUploadListener(req, 7);
		listener.update(50, 200, 2);
		// The array holds items, bytes read and total: update received 50 of 200 bytes on item 2.
		assertArrayEquals(new long[] { 2, 50, 200 }, FileUploadListener.getProgress(7, 2, req));
		// Asking for an item other than the current one gives zeros.
		assertArrayEquals(new long[] { 0, 0, 0 }, FileUploadListener.getProgress(7, 3, req));
		assertEquals(2, FileUploadListener.getListenItem(7, req));
		assertEquals(-1, FileUploadListener.getListenItem(8, req));
		// getInstans reports true only once the session holds a "p_user" attribute.
		assertFalse(FileUploadListener.getInstans(new VwUser(), req));
		req.getSession().setAttribute("p_user", new VwUser());
		assertTrue(FileUploadListener.getInstans(new VwUser(), req));
	}
}
