package fensaro.xqsmanager;

// A class used for data binding
// Should be empty in this module and used only as an interface from data binding to DataBinderMapper generation code
public class DataBindingInfo {
}
