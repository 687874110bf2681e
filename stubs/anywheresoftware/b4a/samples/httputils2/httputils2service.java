// Stand-in for HttpUtils2's service module: the project's files only name it as a type; httpjob
// does the work.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
