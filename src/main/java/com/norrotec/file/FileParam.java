/*
 * Upload limits and naming options that UploadService reads for every file part.
 */
package com.norrotec.file;

/**
 * 文件参数类
 */
public class FileParam {
	private String fileDir ; // [String] <目录>
	/**
	 * When null, the client's lowercased file name prefix is used as the stored name.
	 */
	private String fileName; // [String] <文件名>
	/**
	 * Zero turns off both size checks in UploadService, including the total check.
	 */
	private long fileSize;   // [long] <文件大小> <单位：KByte>
	/**
	 * Zero turns off the total check, which counts the bytes of all files in the target directory.
	 */
	private long fileTotalSize;	// [long] <文件总大小> <单位：KByte>
	private String fileType;    // [String] <文件类型> [aif/bmp/gif/jpg/rar/zip]
	private JPEG jpeg ; // [JPEG] <JPEG对象> 
	/**
	 * Zero means no limit on the number of files in the target directory.
	 */
	private int fileNum;  //[int]<文件上传个数>
	/**
	 * When true, JPEGHandle makes a thumbnail with the jpeg settings after the file passes
	 * validation.
	 */
	private boolean isPic;  //[boolean]<是否图片>
	
	public String getFileDir() {
		return fileDir;
	}
	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public long getFileTotalSize() {
		return fileTotalSize;
	}
	public void setFileTotalSize(long fileTotalSize) {
		this.fileTotalSize = fileTotalSize;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public JPEG getJpeg() {
		return jpeg;
	}
	public void setJpeg(JPEG jpeg) {
		this.jpeg = jpeg;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public boolean isPic() {
		return isPic;
	}
	public void setPic(boolean isPic) {
		this.isPic = isPic;
	}
}
