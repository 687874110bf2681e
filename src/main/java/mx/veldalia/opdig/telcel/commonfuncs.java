package mx.veldalia.opdig.telcel;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import b4a.example.dateutils;

public class commonfuncs {
	private static commonfuncs mostCurrent = new commonfuncs();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public mx.veldalia.opdig.telcel.main _main = null;
public mx.veldalia.opdig.telcel.getsaldo _getsaldo = null;
public mx.veldalia.opdig.telcel.appscreen _appscreen = null;
public mx.veldalia.opdig.telcel.repbalance _repbalance = null;
public mx.veldalia.opdig.telcel.reptransact _reptransact = null;
public mx.veldalia.opdig.telcel.reptrasp _reptrasp = null;
// Fills the SOAP 1.2 envelope header and footer wrapped around a request body.
public static String  _getsoapconstruct(anywheresoftware.b4a.BA _ba,mx.veldalia.opdig.telcel.main._byrefstr _soapstrheader,mx.veldalia.opdig.telcel.main._byrefstr _soapstrfooter) throws Exception{
// Clearing first makes each call overwrite, rather than append to, whatever the byref holders
// already contain.
_soapstrheader.val = "";
_soapstrheader.val = _soapstrheader.val+"<?xml version='1.0' encoding='utf-8'?>";
_soapstrheader.val = _soapstrheader.val+"<soap12:Envelope xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:soap12='http://www.w3.org/2003/05/soap-envelope'>";
_soapstrheader.val = _soapstrheader.val+"<soap12:Body>";
_soapstrfooter.val = "";
_soapstrfooter.val = _soapstrfooter.val+"</soap12:Body>";
_soapstrfooter.val = _soapstrfooter.val+"</soap12:Envelope>";
// The result is always empty; output goes only through the two holders.
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
// Returns the text between the first opening tag and the last closing tag, or Null as a string if absent.
public static String  _xmlgettagcontent(anywheresoftware.b4a.BA _ba,String _strxml,String _strtag) throws Exception{
int _tag_start = 0;
int _content_start = 0;
int _content_end = 0;
_tag_start = _strxml.indexOf("<"+_strtag+">");
if (_tag_start<0) { 
// Falls back to an opening tag with attributes; a self-closing "<tag/>" matches neither form and
// yields Null.
_tag_start = _strxml.indexOf("<"+_strtag+" ");};
if (_tag_start<0) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);};
// Skips past the opening tag's '>', e.g. "<a x='1'>hi</a>" gives start 9, end 11, "hi".
_content_start = _strxml.indexOf(">",_tag_start)+1;
// Searching from the end means nested tags of the same name return the outer element's whole
// content.
_content_end = _strxml.lastIndexOf("</"+_strtag+">");
// Also fails when the closing tag is missing (-1) or the element is empty, so "<a></a>" returns
// Null rather than "".
if (_content_start<_content_end) { 
return _strxml.substring(_content_start,_content_end);
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Null);
 }
}
// Adds a row of cells under the table's last row, in columns of equal width; the first row added
// is the header.
public static String  _addrow(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _table,String[] _values) throws Exception{
int _row = _table.getNumberOfViews()/_values.length;
int _width = _table.getWidth()/_values.length;
int _height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30));
for (int _col = 0; _col < _values.length; _col++) {
anywheresoftware.b4a.objects.LabelWrapper _l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(_ba,"");
_l.setText((Object)(_values[_col]));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_l.setColor(_row==0 ? anywheresoftware.b4a.keywords.Common.Colors.Gray : anywheresoftware.b4a.keywords.Common.Colors.White);
_l.setTextColor(_row==0 ? anywheresoftware.b4a.keywords.Common.Colors.White : anywheresoftware.b4a.keywords.Common.Colors.Black);
_table.AddView((android.view.View)(_l.getObject()),_width*_col,_height*_row,_width-1,_height-1);
}
_table.setHeight(_height*(_row+1));
return "";
}
// Wraps a request body in the SOAP 1.2 envelope and posts it to the service as the job jobName,
// whose JobDone is raised on target.
public static String  _postsoap(anywheresoftware.b4a.BA _ba,String _body,String _jobname,Object _target) throws Exception{
mx.veldalia.opdig.telcel.main._byrefstr _byhead = new mx.veldalia.opdig.telcel.main._byrefstr();
mx.veldalia.opdig.telcel.main._byrefstr _byend = new mx.veldalia.opdig.telcel.main._byrefstr();
_getsoapconstruct(_ba,_byhead,_byend);
httpjob _job = new httpjob();
_job._initialize(_ba,_jobname,_target);
_job._poststring(mx.veldalia.opdig.telcel.main._wsbasevtae+"transact.asmx",(_byhead.val+_body+_byend.val).replace("'",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))));
_job._getrequest().SetContentType("application/soap+xml");
return "";
}
// Escapes a value before it is placed inside a SOAP element; an apostrophe becomes &apos;, so
// _postsoap's quote swap leaves it as is.
public static String  _xmlescape(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
return _value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("'","&apos;");
}
// Fills the table with the header row, then a row for each element of that tag in the answer,
// made of the content of its fields.
public static String  _filltable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _table,String _strxml,String _strtag,String[] _header,String[] _fields) throws Exception{
_addrow(_ba,_table,_header);
int _start = _strxml.indexOf("<"+_strtag+">");
while (_start>-1) {
int _end = _strxml.indexOf("</"+_strtag+">",_start);
String[] _values = new String[_fields.length];
for (int _i = 0; _i < _fields.length; _i++) {
_values[_i] = _xmlgettagcontent(_ba,_strxml.substring(_start,_end),_fields[_i]);
}
_addrow(_ba,_table,_values);
_start = _strxml.indexOf("<"+_strtag+">",_end);
}
return "";
}
}
