/*
 * Prints the ID3v1 tag of audio files. The constructor reads the file's last 128 bytes into
 * fixed-size fields, prints them, and turns the numeric genre into text by looking up its number
 * as a name in an INI-style file through FileOperations. main runs it for two paths. Any exception
 * is printed and ends work on that file.
 */
package com.norrotec;

import java.io.FileInputStream;

public class Music_no
{
	public Music_no(String fname)
	{
		try
		{
			FileInputStream in=new FileInputStream(fname);
			FileOperations fop=new FileOperations("D:\\Programming\\Java_Programs\\ID3V1.GENRE.INI");
			byte[] tag=new byte[3];
			byte[] title=new byte[30];
			byte[] author=new byte[30];
			byte[] album=new byte[30];
			byte[] year=new byte[4];
			byte[] comments=new byte[28];
			byte[] genre=new byte[1];
			byte[] reserved=new byte[1];
			byte[] track=new byte[1];
			// the ID3v1 tag occupies the last 128 bytes of the file
			System.out.println(in.skip(in.available()-128));
			// The reads must keep this order, and their sizes add up to the 128-byte tag:
			// 3+30+30+30+4+28+1+1+1.
			in.read(tag);
			in.read(title);
			in.read(author);
			in.read(album);
			in.read(year);
			in.read(comments);
			in.read(reserved);
			in.read(track);
			in.read(genre);
			System.out.println("Title:"+new String(title).trim());
			System.out.println("Author:"+new String(author).trim());
			System.out.println("Album:"+new String(album).trim());
			System.out.println("Year:"+new String(year).trim());
			System.out.println("Comments:"+new String(comments).trim());
			// Java bytes are signed, so a genre byte above 127 prints as a negative number (255
			// prints -1), and that text is the name looked up.
			System.out.println("Genre(num):"+genre[0]);
			System.out.println("Genre(text):"+fop.getValue(Integer.toString(genre[0])));
			System.out.println("Reserved:"+reserved[0]);
			System.out.println("Track:"+track[0]);
			in.close();
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
	}
	
	public static void main(String[] args)
	{
		String[] ss={
					 "d:\\我的文档\\My Music\\天的音乐\\我比想像中爱你.mp3",
					 "d:\\我的文档\\My Music\\天的音乐\\杀破狼.mp3"
					};
		for(int i=0;i<ss.length;i++)
			new Music_no(ss[i]);
	}

}
