// Stand-in for the DateUtils code module: the project's files only name it as a type.
package b4a.example;

public class dateutils {
}
