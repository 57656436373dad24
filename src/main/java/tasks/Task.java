package tasks;

/** A piece of work that a TaskRunner is told of, through its handler, once it is ready. */
public class Task {
}
