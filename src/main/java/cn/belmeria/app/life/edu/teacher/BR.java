package cn.belmeria.app.life.edu.teacher;

/**
 * Variable ids of the app's layouts. They must agree with InnerBrLookup in DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
