/*
 * Parses a multipart/form-data request by hand, line by line, saving file parts under the context
 * root and collecting plain fields in a map. Each file part has its suffix checked and is stored.
 * It is then checked for size, directory total and file count, and deleted on failure; passing
 * pictures may get a thumbnail. Codes: -1 success, 1 bad suffix, 2 file too large, 3 directory
 * total too large, 4 too many files. Fields such as tempFileDir and buildFilePath carry state
 * between steps.
 */
package com.norrotec.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * 文件上传处理实现类
 */
public class UploadService implements Upload{
	/**
	 * Replaced by the request's encoding in readWriteFile; when that is null, readLine decodes
	 * with the platform default.
	 */
	private String CharacterEncoding = "GB2312";
	private String boundary = "";
	private FileParam fileParam = null;
	private String tempFileDir = null;
	private String fileName = null; // 上传文件名前缀
	private String buildFilePath = null;
	private String contextPath = null;//服务文件根目录
	private Map<String,String> map = new HashMap<String,String>();
	/**
	 * Two 4 KB line buffers whose byte counts live in one-element arrays so readLine can report
	 * them; writeFile alternates between the two pairs to hold one line back.
	 */
	private byte[] readByte = new byte[4 * 1024];
	private byte[] writeByte = new byte[4 * 1024];
	private int[] readCount = new int[1];
	private int[] writeCount = new int[1];
	public void setFileParam(FileParam fileParam){
		this.fileParam = fileParam;
	}
	public void setContextPath(String contextPath){
		this.contextPath = contextPath;
	}
	public String getBuildFilePath(){
		return buildFilePath;
	}
	/** <设置编码> */
	private void setCharacterEncoding(String characterEncoding) {
		this.CharacterEncoding = characterEncoding;
	}

	/** <通过传值进去的ContentType确定boundary值> */
	private void setBoundary(String strBoundary) {
		// Example: boundary=abc in the Content-Type gives --abc, the delimiter as it appears in
		// the body; 9 is the length of boundary=. Without boundary= the field stays empty.
		int boundaryLine = strBoundary.indexOf("boundary=");
		if (boundaryLine != -1) {
			this.boundary = "--" + strBoundary.substring(boundaryLine + 9);
		}
	}

	private String readLine(byte[] readByte, int[] readCount,
			ServletInputStream servletInputStream, String CharacterEncoding) {
		String s = null;
		try {
			// ServletInputStream.readLine stops after a newline or when the buffer is full, so a
			// line longer than 4 KB comes back in pieces.
			readCount[0] = servletInputStream.readLine(readByte, 0, readByte.length);
			if (readCount[0] == -1) {
				return null;
			}
		} catch (IOException ioe) {
			return null;
		}

		try {
			s = (CharacterEncoding == null) ? (new String(readByte, 0,readCount[0])): new String(readByte, 0, readCount[0],
					CharacterEncoding);
		} catch (Exception e) {
		}
		return s;
	}

	/** <得到form表单的名字> */
	private String getName(String line) {
		// For name="f"; filename="a.jpg" plus CRLF: skips name=" (6 chars) and the final LF, then
		// ends 3 chars before the last filename= to drop the quote, semicolon and space, giving f.
		String name = line.substring(line.indexOf("name=") + 6, line.length() - 1);
		return name.substring(0, name.lastIndexOf("filename=") - 3);
	}

	/** <得到文件名（去掉路径的）>. */
	private String getFilename(String filename) {
		// Lowercases the name and strips any Windows or Unix directory: C:\Docs\Photo.JPG becomes
		// photo.jpg, and an empty name gives null.
		String filename1 = filename.toLowerCase();
		if (filename1.length() == 0) {
			filename1 = null;
		}else {
			int i = filename1.lastIndexOf("\\");
			if (i < 0 || i >= filename1.length() - 1) {
				i = filename1.lastIndexOf("/");
				if (i < 0 || i >= filename1.length() - 1) {
					return filename1;
				}
			}
			filename1 = filename1.substring(i + 1);
			
		}
		return filename1;
	}
	/**
	 * 验证文件后缀
	 * @param fileSuffix
	 * @return
	 */
	private int validateFileSuffix(String fileSuffix){
		int valResult = -1;
		String fileType = fileParam.getFileType();
		if(fileType!=null&&!FileUtil.getFileType(fileType).contains(fileSuffix)){
			valResult = 1;
		}
		return valResult;
	}
	/**
	 * 设置文件路径
	 * @param fileSuffix
	 * @return
	 */
	private File setFilePath(String fileSuffix){
		File file = null;
		String context =  FileUtil.htmlEncode(contextPath) ;
		file = createFile(file,context,fileParam.getFileDir(),fileSuffix);
		return file;
	}
	/**
	 * 创建目录和文件
	 * @param file
	 * @param context
	 * @param fileDir
	 * @param fileSuffix
	 * @return
	 */
	private File createFile(File file, String context,String fileDir,String fileSuffix){
		// buildFilePath is relative to the root. It is middleDir plus the configured file name, or
		// the client prefix when none is set, then a dot and the suffix, e.g. photo.jpg when there
		// is no fileDir.
		String middleDir = "";
		if (fileDir != null){
			middleDir = FileUtil.getAllPath(FileUtil.htmlEncode(fileDir));
			tempFileDir = context+middleDir;
			file = new File(tempFileDir);
			FileUtil.makeDir(middleDir,context);
		}else{
			tempFileDir = context;
		}
		String tempFileName = fileParam.getFileName();
		if (tempFileName == null){
			buildFilePath = middleDir+fileName+"."+fileSuffix;   //设置路径后缀
		}else{
			buildFilePath = middleDir+tempFileName+"."+fileSuffix;   //设置路径后缀
		}
		file = FileUtil.makeFile(context+buildFilePath);
		return file;
	}

	/** <统计目录下的文件个数和总大小> */
	private String[] localFile() {
		// Counts regular files directly in tempFileDir and sums their bytes; tempFileDir must end
		// with a separator, since names are appended to it directly.
		String[] fileInfo  = new String[2];
		File file = new File(tempFileDir);
		String[] strFiles = file.list();
		File fileTemp;
		int intFileCount = 0;
		long lngSize = 0L;
		for (int i = 0; i < strFiles.length; i++) {
			fileTemp = new File(tempFileDir + strFiles[i]);
			if (fileTemp.exists() && fileTemp.isFile()) {
				intFileCount++;
				lngSize += fileTemp.length();
			} 
		}
		fileInfo[0] = String.valueOf(intFileCount);
		fileInfo[1] = String.valueOf(lngSize);
		return fileInfo;
	}
	/**
	 * 文件大小验证
	 * @param file
	 * @return
	 * 2 单文件大小验证错误
	 * 3 文件总大小验证错误
	 * #-1 验证成功
	 */
	private int validateFile(File file){
		// Limits are in KB: with fileSize 100, a 150000-byte file exceeds 102400 and gives 2. The
		// total check runs only when that passes, and it adds the new file's length to localFile's
		// sum.
		int i = -1;
		long fileSize = fileParam.getFileSize();
		if(fileSize!=0){
			if(file.length()>fileSize*1024){
				i=2;
			}else{
				//验证文件上传总容量 
				long totalSize = fileParam.getFileTotalSize();
				if(totalSize!=0){
					if(Long.valueOf(localFile()[1]) + file.length()>totalSize*1024){
						i=3;
					}
				}
			}
		}
		return i;
	}
	public Map getInputMap(){
		return map;
	}
	/** <读写文件> */
	public int readWriteFile(HttpServletRequest request)
			throws ServletException, IOException {
		File file ;                //文件对象
		String fileSuffix ;        //文件后缀
		String fileprefix;         //文件前缀  
		String inputContent; 	   //文本框内容
		String inputName; 		   //文本框名称
		setCharacterEncoding(request.getCharacterEncoding());
		setBoundary(request.getContentType());
		ServletInputStream servletInputStream = request.getInputStream();
		
		/** <开始> */
		String line;
		while ((line = readLine(readByte, readCount, servletInputStream,CharacterEncoding)) != null) {
			int i = line.indexOf("filename=");
			if (i > -1) {
				String name = getName(line);               //传递过来的表格名称
				// Drops filename=" (10 chars) and the closing quote plus CRLF: filename="a.jpg"
				// with CRLF gives a.jpg.
				String filename = line.substring(i + 10, line.length() - 3);
				filename = getFilename(filename);
				if( filename != null ){
					if (filename.indexOf(".") < 0) {
						// A dotless name gets a trailing dot, so the split below turns readme into
						// prefix readme and an empty suffix.
						filename = filename + ".";
					}
					fileprefix = filename.substring(0,filename.lastIndexOf("."));
			        fileSuffix = filename.substring(filename.lastIndexOf(".")+1,filename.length());
			        if(validateFileSuffix(fileSuffix)==-1){
			        	fileName = fileprefix;
						file = setFilePath(fileSuffix);          
						int validateFile;
						int totalNum = fileParam.getFileNum();        	//文件上传总数
						if(totalNum==0){
							writeFile(file, servletInputStream,CharacterEncoding);  //写文件
							validateFile = validateFile(file);
							// Maps the field name to the stored relative path before validation;
							// the entry stays even when the file is then deleted.
							setInputContent(name,buildFilePath);//设置文本框内容
						  	if(validateFile!=-1){
								file.delete();
								return validateFile;
						  	}
						}else{
							// With fileNum 3, the part is refused with 4 once localFile counts 4
							// or more files, before its body is read.
							if(totalNum<=(Integer.parseInt(localFile()[0])-1)){
								file.delete();
								return 4;
							}else{
								writeFile(file, servletInputStream,CharacterEncoding);  //写文件
								validateFile = validateFile(file);
								setInputContent(name,buildFilePath);//设置文本框内容
							  	if(validateFile!=-1){
									file.delete();
									return validateFile;
							  	}
							}
						}
						if(fileParam.isPic()){
							JPEGHandle jpegHandle = new JPEGHandle(file,fileParam.getJpeg(),contextPath);
							jpegHandle.encoderPic();
						}
			        }else{
			        	return 1;
			        }
				}
			} 
			/** <普通表单字段> */
			int j = line.indexOf("name=\"");
			if(j > 0&&i<0){
				inputName = line.substring(j + 6, line.length() - 3);
				inputContent = "";
				line = readLine(readByte, readCount, servletInputStream,CharacterEncoding);
					while (true) {
						line = readLine(readByte, readCount, servletInputStream,CharacterEncoding);
						// Value lines, including pieces of lines over 4 KB, are joined until the
						// next boundary line.
						if (line == null || line.indexOf(boundary) >= 0) {
							break;
					}
					inputContent = inputContent + line;
				}
				// the line break before the boundary belongs to the boundary
				if (inputContent.endsWith("\r\n")) {
					inputContent = inputContent.substring(0, inputContent.length() - 2);
				}
				setInputContent(inputName,inputContent);
			}
		}
		return -1;
	}
	/**
	 * 设置文本框内容
	 * @param inputName
	 * @param inputContent
	 */
	private void setInputContent(String inputName,String inputContent){
		// A later part with the same name overwrites the earlier value.
		map.put(inputName, inputContent);
	}
	/** <write File To Phisical Hardware device...'Disk'> */
	private void writeFile(File file, ServletInputStream servletInputStream,String CharacterEncoding)
			throws ServletException,IOException {
		// Bytes go to disk from the raw buffers, not the decoded strings. Reading alternates
		// between readByte and writeByte so one line is always held back and written only once the
		// next line is known not to be the boundary.
		String line = null;
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		// Consumes the Content-Type line, if present, and the blank line that ends the part
		// headers.
		if (readLine(readByte, readCount, servletInputStream,CharacterEncoding).indexOf("Content-Type") >= 0) {
			readLine(readByte, readCount, servletInputStream,CharacterEncoding);
		}
		String lineContent;
		while (true) {
			lineContent = readLine(readByte, readCount, servletInputStream,CharacterEncoding);
			if (lineContent == null||(lineContent.indexOf(boundary) == 0 && readByte[0] == '-') ) {
				break;
			}
			if(line != null){
				fileOutputStream.write(writeByte,0,writeCount[0]);
				fileOutputStream.flush();
			}
			line = readLine(writeByte, writeCount, servletInputStream,CharacterEncoding);
			if(line==null||( line.indexOf(boundary) != -1 && writeByte[0] == '-' ) ){
				break;
			}
				fileOutputStream.write(readByte, 0, readCount[0]);
				fileOutputStream.flush();
		}
		// The held last data line is written minus the CRLF that belongs to the boundary; a line
		// of only CRLF writes nothing.
		if(line != null&& writeByte[0]!='-' && writeCount[0]>2)
			fileOutputStream.write(writeByte, 0, writeCount[0] - 2);
		if(lineContent != null&& readByte[0]!='-' && readCount[0]>2)
			fileOutputStream.write(readByte, 0, readCount[0] - 2);
		fileOutputStream.close();
	}

}
