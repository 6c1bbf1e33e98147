/*
 * Looks up one value in a plain-text "name=value" file by scanning it line by line until a line's
 * name equals the requested one. The target file is kept in f, set by a constructor or a setter,
 * and getValue hands each line to getProperty, which leaves its result in the shared PropertyName
 * and PropertyValue fields. After each lookup, read_succeeded reports whether a value was found
 * and getErrInfo returns the message of the latest failure, so both should be read before the next
 * getValue call.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileOperations
{
	private File f;
	private String PropertyName="";
	private String PropertyValue="";
	/**
	 * Resolved once per instance from the path the class loader gives for the classpath root "/".
	 */
	private String default_path=(new File(getClass().getResource("/").getPath())).getPath();
	private String err="";
	private boolean read_success;
	
	public FileOperations()
	{
		f=null;
		read_success=false;
	}
	
	public FileOperations(File full_filename)
	{
		f=full_filename;
		read_success=false;
	}

	public FileOperations(String path)
	{
		f=new File(path);
		read_success=false;
	}

	public void setFile(File tmpf)
	{
		f=tmpf;
	}
	
	public void setFile(String path)
	{
		f=new File(path);
	}
	
	public void setFileInDefaultDir(String filename)
	{
		f=new File(default_path+"\\"+filename);
	}
	
	/**
	 * Returns the value on a match, null when no file is set or no line matches, and an empty
	 * string after an I/O error; for a line "12 = Pop" and pName "12" the loop breaks and "Pop" is
	 * returned.
	 */
	public String getValue(String pName)
	{
		String s=null;
		if(f==null)
		{
			err="File not set.";
			read_success=false;
		}
		else
		{
			try
			{
				FileInputStream in=new FileInputStream(f);
				BufferedReader bfin=new BufferedReader(new InputStreamReader(in));
				String temp=bfin.readLine();
				// Stops at the first matching line, so a later line with the same name is never
				// seen; an empty line clears both fields.
				while(temp!=null)
				{
					// lines starting with '#' are comments
					if(!temp.isEmpty()&&temp.charAt(0)=='#')
						temp=bfin.readLine();
					else
					{
						getProperty(temp);
						if(PropertyName.compareTo(pName)!=0)
							temp=bfin.readLine();
						else
							break;
					}
				}
				bfin.close();
				// The fields still hold the last parsed line, so this test tells a break on a
				// match apart from reaching the end of the file.
				if(PropertyName.compareTo(pName)==0)
				{
					read_success=true;
					return (PropertyValue);
				}
				else
				{
					err="There's no property named \""+pName+"\".";
					read_success=false;
				}
			}
			catch(IOException ioe)
			{
				err="IO error occured:"+ioe;
				s="";
				read_success=false;
			}
		}
		return s;
	}
	
	// splits a "name=value" line into PropertyName and PropertyValue
	private void getProperty(String src)
	{
		if(src.compareTo("")==0)
		{
			PropertyName="";
			PropertyValue="";
		}
		else
		{
			// Everything before the first '=' becomes the name and everything after it the value,
			// so " a = b=c" gives "a" and "b=c", and a line with no '=' gives the whole line as
			// the name and an empty value.
			char tmp[]=src.toCharArray();
			char pName[]=new char[tmp.length];
			char pValue[]=new char[tmp.length];
			int nameLen=0;
			int i=0;
			
			while(i<tmp.length&&tmp[i]!='=')
				pName[nameLen++]=tmp[i++];
			
			int valueLen=0;
			for(i++;i<tmp.length;i++)
			{
				pValue[valueLen++]=tmp[i];
			}
			// Trim strips the surrounding spaces and also the unused zero characters at the end of
			// each buffer, since it removes every character up to U+0020.
			PropertyName=new String(pName).trim();
			PropertyValue=new String(pValue).trim();
		}
	}
	
	public boolean read_succeeded()
	{
		return read_success;
	}
	
	public String getErrInfo()
	{
		return err;
	}

}
