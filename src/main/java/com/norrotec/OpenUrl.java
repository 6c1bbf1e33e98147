/*
 * Fetches the body at a URL as text. getContent reads it line by line in the platform default
 * charset and rejoins the lines with "\r\n". On any exception, including a malformed URL like the
 * second one main passes, it returns "error open url" followed by the URL.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class OpenUrl
{
	public String getContent(String strUrl)
	{
		try
		{
			URL url = new URL(strUrl);
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuffer sb = new StringBuffer("");
			while (true)
			{
				String s1 = br.readLine();
				if (s1 == null)
					break;
				sb.append(s1 + "\r\n");
			}
			br.close();
			return sb.toString();
		}
		catch (Exception e)
		{
			return "error open url" + strUrl;
		}
	
	}
	
	public static void main(String[] args)
	{
		OpenUrl ou = new OpenUrl();
		System.out.println(ou.getContent("http://localhost:8080"));
		System.out.println(ou.getContent("结束"));
	}
}
