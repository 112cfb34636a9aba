/*
 * Shows complex addition as a parallelogram on a 2D canvas. Two editable complex numbers, z1 and
 * z2, are drawn as arrows, and their sum z follows them. Inside init, createObjects builds every
 * object, then initialize sets values, colours and the shared mouse and keyboard handlers, then
 * defineDependencies ties z to z1 and z2. All three run before anything is put on the canvas.
 * Whenever z1 or z2 changes, by dragging, by keys or through the text controls, one update
 * recomputes z. The same update moves two gray segments that copy each summand so that it starts
 * at the tip of the other.
 */
package analysis.mathlet;

import java.awt.Color;
import java.util.Random;

import net.mumie.mathletfactory.action.handler.ComplexVectorKeyboardTranslateHandler;
import net.mumie.mathletfactory.action.handler.ComplexVectorMouseTranslateHandler;
import net.mumie.mathletfactory.action.updater.DependencyAdapter;
import net.mumie.mathletfactory.appletskeleton.g2d.SingleG2DCanvasApplet;
import net.mumie.mathletfactory.display.LineDisplayProperties;
import net.mumie.mathletfactory.math.number.MDouble;
import net.mumie.mathletfactory.mmobject.geom.affine.MMAffine2DLineSegment;
import net.mumie.mathletfactory.mmobject.geom.affine.MMCoordinateSystem;
import net.mumie.mathletfactory.mmobject.number.MMComplex;

public class ComplexNumberAdditionDemo extends SingleG2DCanvasApplet
{
  static final Class NUMBER_CLASS = MDouble.class;

  static final Random RAND = new Random();
  
  private MMComplex z1, z2, z;

  /**
   * Gray copies of z1 and z2, shifted so each starts at the other's tip; together with the three
   * coloured arrows they close the parallelogram.
   */
  private MMAffine2DLineSegment z1copy, z2copy;
  
  private LineDisplayProperties ldp1, ldp2, ldp;
  
  private LineDisplayProperties ldpcopy;
  
  private ComplexVectorKeyboardTranslateHandler ckth;

  private ComplexVectorMouseTranslateHandler cmth;

  private MMAffine2DLineSegment dummy;

  public void init()
  {
    super.init();
    setTitle(getMessage("title"));
    setTitleVisible(false);
    setBottomButtonsVisible(false);
    getCanvas2D().setScrollButtonsVisible(false);

    createObjects();

    initialize();

    defineDependencies();

    getCanvas2D().addObject(new MMCoordinateSystem());
    getCanvas2D().addObject(z2copy); 
    getCanvas2D().addObject(z1copy); 
    getCanvas2D().addObject(z);
    getCanvas2D().addObject(z2);
    getCanvas2D().addObject(z1);
    getCanvas2D().addObject(dummy);
    
    // Scaling runs while dummy is still visible, so its span from (-5,-5) to (5,5) is part of what
    // the view is fitted to.
    getCanvas2D().autoScale(true);

    // the dummy segment only widens the auto-scaled view and stays hidden
    dummy.setVisible(false);
    
    addText("<html>z<sub>1</sub> =", LineDisplayProperties.DARK_RED);
    addControl(z1);
    insertHSpace(20);
    addText("<html>z<sub>2</sub> =", LineDisplayProperties.DARK_BLUE);
    addControl(z2);
    insertLineBreak();
    addText("<html>z<sub>1</sub> + z<sub>2</sub> =", LineDisplayProperties.DARK_GREEN);
    addControl(z);

    addResetButton();
    addScreenShotButton();
  }

  private void createObjects()
  {
    z1 = new MMComplex();
    z2 = new MMComplex();
    z = new MMComplex();

    z1copy = new MMAffine2DLineSegment(NUMBER_CLASS);
    z2copy = new MMAffine2DLineSegment(NUMBER_CLASS);
    
    ldp1 = new LineDisplayProperties();
    ldp2 = new LineDisplayProperties();
    ldp = new LineDisplayProperties();
    ldpcopy = new LineDisplayProperties();

    ckth = new ComplexVectorKeyboardTranslateHandler(this.getCanvas2D());
    cmth = new ComplexVectorMouseTranslateHandler(this.getCanvas2D());
    dummy = new MMAffine2DLineSegment(NUMBER_CLASS);
  }

  /**
   * Also called by reset, putting z1 and z2 back to 0.5+2i and 3+0.5i; z is not assigned here but
   * is filled by the update set up in defineDependencies.
   */
  public void initialize()
  {
    z1.setComplex(0.5,2);
    z2.setComplex(3,0.5);
    z1.setEditable(true);
    z2.setEditable(true);
    z1.render();
    z2.render();
    dummy.setInitialPoint(5,5);
    dummy.setEndPoint(-5,-5);
        
    ldp1.setObjectColor(LineDisplayProperties.DARK_RED);
    ldp1.setBorderWidth(0);
    ldp1.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
    ldp2.setObjectColor(LineDisplayProperties.DARK_BLUE);
    ldp2.setBorderWidth(0);
    ldp2.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);
    ldp.setObjectColor(LineDisplayProperties.DARK_GREEN);
    ldp.setBorderWidth(0);
    ldp.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);    
    ldpcopy.setObjectColor(Color.LIGHT_GRAY);
    ldpcopy.setBorderWidth(0);
    ldpcopy.setArrowAtEnd(LineDisplayProperties.COMPLEX_ARROW_END);  
    
    z1.setDisplayProperties(ldp1);
    z2.setDisplayProperties(ldp2);
    z.setDisplayProperties(ldp);
    z1copy.setDisplayProperties(ldpcopy);
    z2copy.setDisplayProperties(ldpcopy);
    // The same two handler instances serve both z1 and z2.
    z1.addHandler(cmth);
    z1.addHandler(ckth);
    z2.addHandler(cmth);
    z2.addHandler(ckth);
  }

  private void defineDependencies() 
  {
    DependencyAdapter dpa = new DependencyAdapter()
    {
      public void doUpdate() 
      {
        // The addition works on a copy so z1 keeps its value; with the start values z = 3.5+2.5i,
        // z1copy runs from (3,0.5) to (3.5,2.5) and z2copy from (0.5,2) to (3.5,2.5).
        z.set(z1.copy().add(z2));
        z1copy.setInitialPoint(z2.getRe(),z2.getIm());
        z1copy.setEndPoint(z1.getRe()+z2.getRe(),z1.getIm()+z2.getIm());
        z2copy.setInitialPoint(z1.getRe(),z1.getIm());
        z2copy.setEndPoint(z1.getRe()+z2.getRe(),z1.getIm()+z2.getIm());
        z1copy.render();
        z2copy.render();
      }
    };
    // One adapter is registered for both sources, so a change to either one runs the full update,
    // including both gray segments.
    z.dependsOn(z1, dpa);
    z.dependsOn(z2, dpa);
  }

  public void reset() 
  {
    initialize();
    // Redraws the canvas after initialize has restored the values.
    getCanvas2D().renderScene();
  }
}
