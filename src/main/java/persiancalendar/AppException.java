package persiancalendar;

public class AppException extends Exception {
}
