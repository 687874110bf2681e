package mx.veldalia.opdig.telcel;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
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
}
