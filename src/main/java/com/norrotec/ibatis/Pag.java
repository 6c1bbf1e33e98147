/*
 * Builds an HTML pager as a single string. It holds a post form, first/previous/next/last links,
 * the current page and the total record count, and a jump box checked by inline script. The page
 * count comes from the total and page size. Link hrefs take one of two URL shapes, chosen by the
 * tens digit of type, and the units digit picks which parts are included.
 */
package com.norrotec.ibatis;

import com.norrotec.Char;

public class Pag {
	// type: tens digit 1 = links of the form page_N.ext, otherwise ?pag=N;
	// units digit 2 = also list numbered pages around the current one, 3 = no jump box
	public static String getPag(String thispag,int totle,int size,int pag,int len,int type){
		String pagString;
		int tp=type/10;
		int i=type%10;
		// Ceiling of totle/size, or 1 when totle is not above size; e.g. totle=2001, size=25 gives
		// remainder 1, so 2000/25+1=81 pages.
		int pagnum=1;
		if(totle>size){
		if(totle%size!=0){
			pagnum=(totle-totle%size)/size+1;
		}
		else{
			pagnum=(totle-totle%size)/size;
		}
		}
		if(thispag==null){
			thispag="";
		}
		String url=thispag;
		String exd="";
		boolean tp1=false;
		if(tp==1){
			tp1=true;
			// split off query string and extension so the page number can be inserted before them
			String[] str=Char.split(thispag, "?");
			for(int i1=1;i1<str.length;i1++){
				exd+="?"+str[i1];
			}
			thispag=str[0];
			str=Char.split(thispag, ".");
			// Pieces after the first dot are joined back in front of the query part, so links come
			// out as base_N plus the rebuilt extension and query.
			for(int i1=str.length-1;i1>=1;i1--){
				exd="."+str[i1]+exd;
			}
			thispag=str[0];
		}
		else{
			if(thispag==null){
				thispag="?";
			}
			if(thispag.indexOf("?")==-1){
				thispag=thispag+"?";
			}
			else{
				thispag=thispag+"&";
			}
		}
		// Escaping runs after "?" or "&" is appended, so that separator also becomes an entity
		// inside the href attribute.
		url=escapeHtml(url);
		thispag=escapeHtml(thispag);
		exd=escapeHtml(exd);
				

				String left;
				// A previous link is made only for pages 2 to pagnum; otherwise the label is plain
				// text.
				if(pag>1&&pag<=pagnum){
				if(tp1){
					left="[<a href=\""+thispag+"_"+(pag-1)+exd+"\">上一页</a>]";
				}
				else{
					left="[<a href=\""+thispag+"pag="+(pag-1)+"\">上一页</a>]";	
				}
				}else{
					left="[上一页]";
				}
				String right;
				// A next link is made only when pag is below pagnum, so the last page shows plain
				// text.
				if(pag>=1&&pag<pagnum){
					if(tp1){
						right="[<a href=\""+thispag+"_"+(pag+1)+exd+"\">下一页</a>]";
					}
					else{
						right="[<a href=\""+thispag+"pag="+(pag+1)+"\">下一页</a>]";	
					}
				}else{
					right="[下一页]";
				}
				String yel="";
				String yer="";
				// Up to len page links before the current one, starting from 1 if pag-len would
				// reach 1 or less; pag=4, len=4 gives pages 1 to 3.
				if(pag-len<=1){
					if(tp1){
		for(int i1=1;i1<pag;i1++){
			yel+=" [<a href=\""+thispag+"_"+i1+exd+"\">"+i1+"</a>] ";
		}}
					else{
						for(int i1=1;i1<pag;i1++){
				yel+=" [<a href=\""+thispag+"pag="+i1+"\">"+i1+"</a>] ";
			}
					}
			}
			else{
				if(tp1){
		for(int i1=pag-len;i1<pag;i1++){
			yel+=" [<a href=\""+thispag+"_"+i1+exd+"\">"+i1+"</a>] ";
		}}
				else{
					for(int i1=pag-len;i1<pag;i1++){
				yel+=" [<a href=\""+thispag+"pag="+i1+"\">"+i1+"</a>] ";
			}

				}
			}
				// Up to len links after the current page, capped at pagnum. The loop counts down
				// and prepends, so the output is ascending; pag=4, len=4, pagnum=81 gives 5 to 8.
				if(pag+len>pagnum){
					if(tp1){
		for(int i1=pagnum;i1>pag;i1--){
			yer=" [<a href=\""+thispag+"_"+i1+exd+"\">"+i1+"</a>] "+yer;
		}}
		else{
			for(int i1=pagnum;i1>pag;i1--){
				yer=" [<a href=\""+thispag+"pag="+i1+"\">"+i1+"</a>] "+yer;
			}
		}
			}
			else{
				if(tp1){
		for(int i1=pag+len;i1>pag;i1--){
			yer=" [<a href=\""+thispag+"_"+i1+exd+"\">"+i1+"</a>] "+yer;
		}}
	else{
		for(int i1=pag+len;i1>pag;i1--){
			yer=" [<a href=\""+thispag+"pag="+i1+"\">"+i1+"</a>] "+yer;
		}
	}
			}
				String front,end;
				if(tp1){
					front="<form name='zq_pag' method='post' action='"+url+"' target='_self'>"
				+"[<a href=\""+thispag+"_1"+exd+"\">首页</a>]";
					end="[<a href=\""+thispag+"_"+pagnum+exd+"\">尾页</a>] 当前页:"
						+"<font color=red>"+pag+"</font>/<font color=red>"+pagnum+"</font>"
						+"　共有记录:<font color=red>"+totle+"</font>";
					
				}else{
					front="<form name='zq_pag' method='post' action='"+url+"' target='_self'>"
					+"[<a href=\""+thispag+"pag=1\">首页</a>]";
					end="[<a href=\""+thispag+"pag="+pagnum+"\">尾页</a>] 当前页:"
					+"<font color=red>"+pag+"</font>/<font color=red>"+pagnum+"</font>"
					+"　共有记录:<font color=red>"+totle+"</font>";}
				// The jump box posts field "pag" to the form action. The script blocks submission
				// when the field is empty or outside 1 to pagnum.
				String input="转到<input name=\"pag\" type=\"text\" id=\"pag\" value=\""
					+pag+"\" size=\"2\"> 页"
					+"<input type=\"submit\" name=\"go\" value=\"go\" onClick=\"return zq_pag_check();\"> "
					+"<script>function zq_pag_check(){if(zq_pag.pag.value==\"\")return false;"
					+"if(parseFloat(zq_pag.pag.value)<1||parseFloat(zq_pag.pag.value)>"+pagnum
					+"){alert('请输入正确页码范围，为1-"+pagnum+"');return false;}}</script>";
					
				pagString=front+left+right+end+input+"</form>";
				// Units digit 2 inserts the numbered links with the current page in red, and 3
				// drops the jump box. Any other digit keeps the default built above.
				if(i==2){
					if(tp1){
						pagString=front+left+yel+" [<a href=\""+thispag+"_"+pag+exd+"\"><font color=red>"+pag+"</font></a>] "+yer+right+end+input+"</form>";
					}
					else
					{
						pagString=front+left+yel+" [<a href=\""+thispag+"pag="+pag+"\"><font color=red>"+pag+"</font></a>] "+yer+right+end+input+"</form>";
					}
				}
				else if(i==3){
					pagString=front+left+right+end+"</form>";
				}
				return pagString;
	}
	private static String escapeHtml(String s){
		StringBuilder sb=new StringBuilder(s.length());
		for(int k=0;k<s.length();k++){
			char c=s.charAt(k);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public static  void main(String[] args){
			System.out.println(getPag("/er.sd?",2001,25,4,4,12));
	}
}
