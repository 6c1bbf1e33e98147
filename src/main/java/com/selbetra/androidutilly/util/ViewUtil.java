/*
 * Helpers for sizing views and filling ImageViews. Images are loaded through Picasso, with a
 * default drawable used as placeholder and on error, and shown alone when the address is blank or
 * starts with "!". setImageLoad adds a disk cache under a directory the caller supplies. It
 * derives a file name from the address and loads that file when present; otherwise it starts
 * getImage on a background thread, which fetches the bytes through readImage and readStream and
 * writes them as a JPEG for later calls.
 */
package com.selbetra.androidutilly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ViewUtil {
    public static String getImageSize(Context context, float width, float height) {

        // Returns both sizes in pixels joined by a comma; for example, 10.3 by 5 dp at density 2
        // gives "21,10".
        String imageSize = dip2px(context, width) + "," + dip2px(context, height);
        return imageSize;

    }

    public static void setImageAutoWidth(Context context, ImageView imageView, double imageRecW_H, int maxheight) {
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 7 dp at
        // density 1.5 is 10.5, plus 0.5 is 11.0, giving 11 rather than 10.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap BytesBimap(byte[] b) {
        // b must not be null. An empty array returns null without decoding, and BitmapFactory also
        // returns null for bytes it cannot decode.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public static int getViewMeasuredHeight(View view) {
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }

    public static void calcViewMeasure(View view) {

        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec, so the mode bits are
        // not overwritten. AT_MOST with that bound lets the view take all the height it asks for,
        // while the width is unconstrained.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(width, expandSpec);
    }

    public static void setImage(Context context, int defResid, String ImageUrl, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (StringUtils.isNotBlank(ImageUrl) && !ImageUrl.startsWith("!")) {
            // RGB_565 uses two bytes per pixel instead of four and drops alpha.
            Picasso.with(context).load(ImageUrl).config(Bitmap.Config.RGB_565).error(defResid).placeholder(defResid).into(imageView);
        } else {
            Picasso.with(context).load(defResid).into(imageView);
        }
    }

    public static void setImageNoCache(Context context, int defResid, String ImageUrl, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (StringUtils.isNotBlank(ImageUrl) && !ImageUrl.startsWith("!")) {
            // Skips both looking up and storing the bitmap in Picasso's memory cache, so each call
            // decodes afresh.
            Picasso.with(context).load(ImageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(defResid).placeholder(defResid).into(imageView);
        } else {
            Picasso.with(context).load(defResid).into(imageView);
        }
    }

    public static void setImage(Context context, int defResid, Uri uri, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // A null uri or one with a blank path falls back to the default drawable. Unlike setImage
        // with a String, this overload always bypasses the memory cache.
        if (uri != null && StringUtils.isNotBlank(uri.getPath())) {
            Picasso.with(context).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).config(Bitmap.Config.RGB_565).error(defResid).placeholder(defResid).into(imageView);
        } else {
            Picasso.with(context).load(defResid).into(imageView);
        }

    }
    public static void setImageLoad(Context context, int defResid,String _imagePath, String ImageUrl, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Also requires a "/" so that a file name can be cut from the last path segment.
        if (StringUtils.isNotBlank(ImageUrl) && !ImageUrl.startsWith("!") && ImageUrl.contains("/")) {
            ImageUrl.split("!")[0].split("/");
            String[] filepath;
            if(ImageUrl.contains("!")){
                // Text from the first "!" onward is dropped before splitting: "a/b/pic.jpg!thumb"
                // gives "pic.jpg", so all suffix variants share one cached file.
                filepath=ImageUrl.split("!")[0].split("/");
            }else{
                filepath=ImageUrl.split("/");
            }
            String filename=filepath[filepath.length-1];
            String filefullpath=_imagePath+"/loading";
            File file=new File(_imagePath+"/loading/"+filename);
           // A cached file is used as it is and is never refreshed from the network.
           if(file.exists()){
               Picasso.with(context).load(file).config(Bitmap.Config.RGB_565).error(defResid).placeholder(defResid).into(imageView);
           }else{

               // The download runs in the background and does not delay this load, so the first
               // display still comes from the network and only later calls find the file.
               getImage(ImageUrl,_imagePath,filename);
               Picasso.with(context).load(ImageUrl).config(Bitmap.Config.RGB_565).error(defResid).placeholder(defResid).into(imageView);
           }

        } else {
            Picasso.with(context).load(defResid).into(imageView);
        }
    }

    public static byte[] readImage(String path) throws Exception{
        // The URL is built outside the try, so a malformed address throws to the caller. Any
        // failure after that returns an empty array instead.
        URL url = new URL(path);
        byte[] data;
        try {
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5*1000);
            InputStream inStream = conn.getInputStream();//通过输入流获取图片数据
             data = readStream(inStream);//得到图片的二进制数据
            return data;
        }catch (Exception ex){
            data=new byte[0];
            return data;

        }

    }

    //Read flow and return byte array
    public static byte[] readStream(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies in chunks of up to 1024 bytes until read reports the end of the stream, then
        // closes both streams.
        while( (len = inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
    /**
     * Runs on a new thread and returns at once. Any exception is only printed. Nothing is written
     * when the download is empty or no image, or the file already exists.
     */
    public static  void getImage(final String ImageUrl,final String _filepath,final String filename) {

        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    byte[] data=readImage(ImageUrl );
                    if(data.length>0){
                        //data为图片的二进制数据
                        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                        String filepath=_filepath;
                        File dirFile = new File(_filepath);//通过pathname生成一个文件夹路径
                        if(!dirFile.exists()){
                            dirFile.mkdirs();
                        }
                        dirFile = new File(filepath+"/loading");//通过pathname生成一个文件夹路径
                        if(!dirFile.exists()){
                            dirFile.mkdirs();
                        }
                        String result = ""+filepath+"/loading"+"/"+filename;//保存文件的绝对路径

                        File  myCaptureFile=new File(result);//缓存的图片文件

                        if(!myCaptureFile.exists() && bm != null){
                            myCaptureFile.createNewFile();
                            BufferedOutputStream bos = new BufferedOutputStream(
                                    new FileOutputStream(myCaptureFile));
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);//压缩

                            bos.flush();//提交
                            bos.close();//关闭文件流

                        }
                    }

                }catch(Exception e) {
                    System.out.println("图片生成错误??"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();


    }
}
