/*
 * Makes a thumbnail of an uploaded image. ImageIO reads the file, the image is scaled to the JPEG
 * settings onto an RGB canvas, and the com.sun JPEG codec writes it out. The output goes beside
 * the source, or under contextPath plus picPath. It is named picName, or small_ plus the source
 * prefix, and keeps the source suffix. IOExceptions are printed, not rethrown.
 */
package com.norrotec.file;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片缩略图处理类
 */
public class JPEGHandle {
	private File file;   //File 对象
	private JPEG jpeg;	//JPEG 参数对象
	private String contextPath;//服务文件根目录
	/**
	 * 新建处理对象
	 * @param file
	 * @param jpeg
	 * @param contextPath
	 */
	public JPEGHandle(File file, JPEG jpeg,String contextPath) {
		this.file = file;
		this.jpeg = jpeg;
		this.contextPath = contextPath;
	}
	
	/**
	 * 把文件转化 JPEG 格式
	 */
	public void encoderPic() {
		Image src;
		try {
			src = ImageIO.read(file);  // construct image
			// ImageIO.read returns null for formats it cannot decode, so that case is turned into
			// an IOException and printed.
			if (src == null) {
				throw new IOException("not an image: " + file);
			}
			int width = src.getWidth(null);          // get original width
			int height = src.getHeight(null);        // get original height
			int tempWidth = jpeg.getPicWidth() ;
			int tempHeight = jpeg.getPicHeight() ;
			// 9999 keeps the aspect ratio: an 800x600 source with width 200 gives 600*200/800 =
			// 150.
			if(tempHeight==9999){
				tempHeight = height*tempWidth/width;
			}
			// Integer division can give 0 for very wide sources, and BufferedImage does not accept
			// 0 as a height.
			if(tempHeight<1){
				tempHeight = 1;
			}
			BufferedImage thumbnail = drawPic(src, tempWidth,tempHeight);
			builderPic(thumbnail);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 把文件转化成缩略图
	 * @param src
	 * @param width
	 * @param height
	 * @return
	 */
	private BufferedImage drawPic(Image src, int width, int height) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// Stretches the whole source to exactly width by height; any aspect handling is done by
		// the caller.
		bufferedImage.getGraphics().drawImage(src, 0, 0, width, height, null);
		return bufferedImage;
	}
	
	/**
	 * 把图片输出
	 * @param thumbnail
	 */
	private void builderPic(BufferedImage thumbnail) {
		try {
			String picPath = jpeg.getPicPath();   //要存放的目标路径
			String picName = jpeg.getPicName();   //要存放的名字
			String filePath = file.getPath();	  //源文件路径
			filePath = FileUtil.htmlEncode(filePath);
			System.out.println("filePath = "+filePath);
			String fileName = file.getName();	  //源文件名字
			// The prefix ends and the suffix starts at the first dot: a.b.jpg gives prefix a and
			// suffix .b.jpg.
			int tempLength = fileName.indexOf(".");
			String  picSuffix = fileName.substring(tempLength);
			String outPicPath = "";	//输出的文件路径
			if (picPath == null) {
				// The directory part is cut at the last forward slash of the source path.
				String tempPath = filePath.substring(0,filePath.lastIndexOf("/"))+"/";
				if(picName == null){
					outPicPath = tempPath+"small_"+fileName.substring(0,tempLength)+picSuffix;
				}else{
					outPicPath = tempPath+picName+picSuffix;
				}
			} else {
				FileUtil.makeDir(picPath,FileUtil.htmlEncode(contextPath));
				if(picName == null){
						outPicPath = FileUtil.getAllPath(FileUtil.htmlEncode(contextPath)+picPath)+"small_"+fileName.substring(0,tempLength)+picSuffix;
				}else{
						outPicPath = FileUtil.getAllPath(FileUtil.htmlEncode(contextPath)+picPath)+picName+picSuffix;
				}
			}
			FileOutputStream out = new FileOutputStream(outPicPath);
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(thumbnail);
			out.close();
			// The source is deleted only after the thumbnail has been written and the stream
			// closed.
			if(jpeg.isDelSourcePic()){
				file.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public String getContextPath() {
		return contextPath;
	}
	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public JPEG getJpeg() {
		return jpeg;
	}
	public void setJpeg(JPEG jpeg) {
		this.jpeg = jpeg;
	}
}
